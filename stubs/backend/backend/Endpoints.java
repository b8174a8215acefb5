// Stand-in for the shop's PHP backend: one handler per ShopApi endpoint, working on ShopBackend's in-memory tables.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import static backend.ShopBackend.assign;
import static backend.ShopBackend.list;
import static backend.ShopBackend.pick;
import static backend.ShopBackend.reply;
import static backend.ShopBackend.text;

final class Endpoints {

    private static final String SHOP = "index.php/Shop_Api/";
    private static final String STORE = "store/index.php/Store_Api/";

    private Endpoints() {
    }

    static void register(ShopBackend b) {
        // ---- accounts ----
        b.endpoints.put(SHOP + "check_login", r -> {
            JsonObject owner = account(b, "vendors", r.get("user_email"), r.get("password"));
            if (owner != null) {
                return login(pick(owner, "user_id", "user_fullname", "user_name", "user_email", "user_phone", "branch",
                        "user_status"), "0");
            }
            JsonObject branch = account(b, "branches", r.get("user_email"), r.get("password"));
            if (branch == null) return login(null, "");
            // a branch account: the keys of both reply models (UserProfile and VendorStore)
            JsonObject data = pick(branch, "vendor_id", "store_name", "branch_id", "user_email", "user_phone", "user_status");
            data.addProperty("user_id", text(branch, "branch_id"));
            data.addProperty("user_fullname", text(branch, "store_name"));
            data.addProperty("user_name", text(branch, "branch_location"));
            data.addProperty("branch", "1");
            return login(data, "1");
        });
        b.endpoints.put(STORE + "check_login", r -> {
            JsonObject manager = account(b, "store_managers", r.get("email"), r.get("password"));
            return login(manager == null ? null : pick(manager, "user_id", "user_fullname", "user_name", "vendor_id",
                    "user_email", "user_phone", "branch_id", "user_status"), null);
        });
        b.endpoints.put(SHOP + "register", r -> {
            if (r.get("user_email").isEmpty() || r.get("user_password").isEmpty()) {
                return reply(false, "Email and password are required");
            }
            if (emailTaken(b, r.get("user_email"))) return reply(false, "Email is already registered");
            JsonObject row = assign(new JsonObject(), r, "user_fullname=store_name", "user_name=emp_fullname", "user_email",
                    "user_password", "user_phone=mobile", "branch", "address");
            row.addProperty("user_id", b.nextId("vendors", "user_id"));
            row.addProperty("user_status", "1");
            b.table("vendors").add(row);
            return reply(true, "Registered successfully");
        });

        // ---- branches and profile ----
        b.endpoints.put(SHOP + "get_branch", r -> list(b.where("branches", r, "vendor_id").stream()
                .map(row -> pick(row, "branch_id", "branch_location", "branch_city", "store_name", "user_image"))
                .collect(Collectors.toList()), "No branch found"));
        b.endpoints.put(SHOP + "new_branch", r -> {
            JsonObject owner = b.find("vendors", "user_id", r.get("vendor_id"));
            if (owner == null) return reply(false, "Unknown shop");
            if (b.where("branches", r, "vendor_id").size() >= number(text(owner, "branch")).intValue()) {
                return reply(false, "You have reached your branch limit");
            }
            if (r.get("user_email").isEmpty() || emailTaken(b, r.get("user_email"))) {
                return reply(false, "Email is empty or already registered");
            }
            JsonObject row = assign(new JsonObject(), r, "vendor_id", "store_name", "user_email", "user_password",
                    "branch_location", "branch_city", "user_phone=mobile");
            row.addProperty("branch_id", b.nextId("branches", "branch_id"));
            String image = b.saveUpload(r, "store");
            row.addProperty("user_image", image == null ? "" : image);
            row.addProperty("user_status", "1");
            b.table("branches").add(row);
            return reply(true, "Branch added successfully");
        });
        b.endpoints.put(SHOP + "profile", r -> b.where("branches", r, "vendor_id", "branch_id").isEmpty()
                ? reply(false, "Profile not found") : reply(true, "Profile found"));
        b.endpoints.put(SHOP + "profile_update", r -> {
            List<JsonObject> rows = b.where("branches", r, "vendor_id", "branch_id");
            if (r.get("branch_id").isEmpty() || rows.isEmpty()) return reply(false, "Profile not found");
            JsonObject row = assign(rows.get(0), r, "user_phone", "user_email", "branch_city", "branch_location");
            setImage(b, row, "user_image", r, "store");
            return reply(true, "Profile updated successfully");
        });

        // ---- home ----
        b.endpoints.put(SHOP + "get_today_orders", r -> {
            String today = LocalDate.now().toString();
            int[] counts = new int[5];
            for (JsonObject order : b.where("orders", r, "vendor_id", "branch_id")) {
                int status = number(text(order, "status")).intValue();
                if (text(order, "on_date").startsWith(today) && status >= 0 && status < 5) counts[status]++;
            }
            JsonObject data = new JsonObject();
            data.addProperty("pending", counts[0]);
            data.addProperty("confirm", counts[1]);
            data.addProperty("in_progress", counts[2]);
            data.addProperty("cancel", counts[3]);
            data.addProperty("delivered", counts[4]);
            return list(List.of(data), "");
        });

        // ---- orders ----
        b.endpoints.put(SHOP + "order_status", r -> list(b.where("orders", r, "vendor_id", "branch_id").stream()
                .filter(order -> text(order, "status").equals(r.get("order_status")))
                .sorted(Comparator.comparing((JsonObject order) -> text(order, "on_date")).reversed())
                .collect(Collectors.toList()), "No order found"));
        b.endpoints.put(SHOP + "order_user", r -> {
            JsonObject order = b.find("orders", "sale_id", r.get("sale_id"));
            if (order == null) return list(List.of(), "No order found");
            JsonObject out = order.deepCopy();
            JsonObject customer = b.find("customers", "user_id", text(order, "user_id"));
            if (customer != null) customer.entrySet().forEach(e -> out.add(e.getKey(), e.getValue()));
            return list(List.of(out), "");
        });
        b.endpoints.put(SHOP + "order_details", r -> list(b.where("order_items", r, "sale_id"), "No item found"));
        status(b, "confirm_order", "1", "Order confirmed");
        status(b, "order_inprocess", "2", "Order is in process");
        status(b, "cancel_order", "3", "Order cancelled");
        status(b, "order_delivered", "4", "Order delivered");
        b.endpoints.put(SHOP + "assign_order", r -> {
            JsonObject order = b.find("orders", "sale_id", r.get("sale_id"));
            if (order == null) return reply(false, "Order not found");
            if (b.find("delivery_boys", "id", r.get("boy_id")) == null) return reply(false, "Delivery boy not found");
            order.addProperty("boy_id", r.get("boy_id"));
            return reply(true, "Order assigned to the delivery boy");
        });

        // ---- categories ----
        b.endpoints.put(SHOP + "list_category", r -> list(b.where("categories", r, "vendor_id", "branch_id"), "No category found"));
        b.endpoints.put("index.php/Api/get_categories", r -> {
            List<JsonObject> all = b.where("categories", r, "vendor_id", "branch_id");
            List<JsonObject> top = all.stream().filter(c -> text(c, "leval").equals("0")).map(c -> {
                JsonObject out = pick(c, "id", "title", "image", "leval");
                JsonArray subs = new JsonArray();
                all.stream().filter(s -> text(s, "parent").equals(text(c, "id")))
                        .forEach(s -> subs.add(pick(s, "id", "title", "image")));
                out.addProperty("Count", String.valueOf(subs.size()));
                out.add("sub_cat", subs);
                return out;
            }).collect(Collectors.toList());
            return list(top, "No category found");
        });
        b.endpoints.put(SHOP + "get_categorybyid", r -> {
            JsonObject category = owned(b, "categories", "id", r.get("cat_id"), r);
            if (category == null) return list(List.of(), "Category not found");
            JsonObject out = category.deepCopy();
            JsonObject parent = b.find("categories", "id", text(category, "parent"));
            if (parent != null) out.addProperty("prtitle", text(parent, "title"));
            return list(List.of(out), "");
        });
        b.endpoints.put(SHOP + "add_category", r -> {
            JsonObject row = assign(new JsonObject(), r, "vendor_id", "branch_id", "title=cat_title", "parent",
                    "status=cat_status", "orderlevel");
            row.addProperty("id", b.nextId("categories", "id"));
            String image = b.saveUpload(r, "category");
            row.addProperty("image", image == null ? "" : image);
            setLevel(b, row);
            b.table("categories").add(row);
            return reply(true, "Category added successfully");
        });
        b.endpoints.put(SHOP + "edit_category", r -> {
            JsonObject row = owned(b, "categories", "id", r.get("cat_id"), r);
            if (row == null) return reply(false, "Category not found");
            assign(row, r, "title=cat_title", "parent", "status=cat_status", "orderlevel");
            setImage(b, row, "image", r, "category");
            setLevel(b, row);
            return reply(true, "Category updated successfully");
        });
        b.endpoints.put(SHOP + "delete_category", r -> {
            JsonObject row = owned(b, "categories", "id", r.get("cat_id"), r);
            if (row == null) return list(List.of(), "Category not found");
            b.table("categories").remove(row);
            JsonObject out = reply(true, "Category deleted successfully");
            out.add("data", new JsonArray());
            return out;
        });

        // ---- products and stock ----
        b.endpoints.put("index.php/Api/get_products", r -> list(b.where("products", r, "vendor_id", "branch_id").stream()
                .filter(p -> r.get("cat_id").isEmpty() || text(p, "category_id").equals(r.get("cat_id")))
                .filter(p -> text(p, "product_name").toLowerCase().contains(r.get("search").toLowerCase()))
                .collect(Collectors.toList()), "No product found"));
        b.endpoints.put(SHOP + "get_productbyid", r -> {
            JsonObject product = owned(b, "products", "product_id", r.get("product_id"), r);
            return list(product == null ? List.of() : List.of(product), "Product not found");
        });
        b.endpoints.put(SHOP + "add_product", r -> {
            JsonObject row = assign(new JsonObject(), r, "vendor_id", "branch_id");
            row.addProperty("product_id", b.nextId("products", "product_id"));
            row.addProperty("stock", "0");
            row.addProperty("status", "1");
            String image = b.saveUpload(r, "products");
            row.addProperty("product_image", image == null ? "" : image);
            b.table("products").add(assignProduct(row, r));
            return reply(true, "Product added successfully");
        });
        b.endpoints.put(SHOP + "edit_product", r -> {
            JsonObject row = owned(b, "products", "product_id", r.get("product_id"), r);
            if (row == null) return reply(false, "Product not found");
            assignProduct(row, r);
            setImage(b, row, "product_image", r, "products");
            return reply(true, "Product updated successfully");
        });
        b.endpoints.put(SHOP + "stock", r -> list(b.where("stock_history", r, "product_id").stream().map(h -> {
            JsonObject out = pick(h, "product_id", "qty", "unit", "date");
            JsonObject product = b.find("products", "product_id", text(h, "product_id"));
            out.addProperty("product_name", product == null ? "" : text(product, "product_name"));
            out.addProperty("product_image", product == null ? "" : text(product, "product_image"));
            return out;
        }).sorted(Comparator.comparing((JsonObject h) -> text(h, "date")).reversed())
                .collect(Collectors.toList()), "No stock update found"));
        b.endpoints.put(STORE + "add_stock", r -> {
            JsonObject product = owned(b, "products", "product_id", r.get("product_id"), r);
            if (product == null) return reply(false, "Product not found");
            int qty;
            try {
                qty = Integer.parseInt(r.get("qty"));
            } catch (NumberFormatException e) {
                return reply(false, "Quantity must be a whole number");
            }
            int stock = number(text(product, "stock")).intValue() + qty;
            product.addProperty("stock", String.valueOf(stock));
            product.addProperty("in_stock", stock > 0 ? "1" : "0");
            JsonObject history = assign(new JsonObject(), r, "product_id", "vendor_id", "branch_id", "store_id=store_id_login",
                    "qty", "unit");
            history.addProperty("id", b.nextId("stock_history", "id"));
            history.addProperty("date", LocalDateTime.now().format(ShopBackend.TIMESTAMP));
            b.table("stock_history").add(history);
            return reply(true, "Stock updated successfully");
        });

        // ---- people ----
        b.endpoints.put(SHOP + "delivery_boy", r -> list(b.where("delivery_boys", r, "vendor_id", "branch_id"), "No delivery boy found"));
        b.endpoints.put(STORE + "add_delivery_boy", r -> {
            JsonObject row = assign(new JsonObject(), r, "vendor_id", "branch_id", "user_email", "user_phone", "user_name",
                    "address", "user_status=status");
            row.addProperty("id", b.nextId("delivery_boys", "id"));
            b.table("delivery_boys").add(row);
            return reply(true, "Delivery boy added successfully");
        });
        b.endpoints.put(STORE + "update_delivery_boy", r -> {
            JsonObject row = owned(b, "delivery_boys", "id", r.get("d_id"), r);
            if (row == null) return reply(false, "Delivery boy not found");
            assign(row, r, "user_email", "user_phone", "user_name", "address", "user_status=status");
            return reply(true, "Delivery boy updated successfully");
        });
        b.endpoints.put(SHOP + "store_manager", r -> list(b.where("store_managers", r, "vendor_id", "branch_id"), "No store manager found"));
        b.endpoints.put(SHOP + "store_manager_add", r -> {
            if (r.get("user_email").isEmpty() || b.find("store_managers", "user_email", r.get("user_email")) != null) {
                return reply(false, "Email is empty or already registered");
            }
            JsonObject row = assign(new JsonObject(), r, "vendor_id", "branch_id", "store_name", "user_fullname=store_name",
                    "user_email", "user_password", "user_phone", "user_name", "user_city", "user_status=status");
            row.addProperty("user_id", b.nextId("store_managers", "user_id"));
            row.addProperty("user_image", "");
            b.table("store_managers").add(row);
            return reply(true, "Store manager added successfully");
        });
        b.endpoints.put(SHOP + "store_manager_update", r -> {
            JsonObject row = b.where("store_managers", r, "vendor_id").stream()
                    .filter(m -> text(m, "user_id").equals(r.get("manager_id"))).findFirst().orElse(null);
            if (row == null) return reply(false, "Store manager not found");
            assign(row, r, "user_email", "user_password", "user_phone", "user_name", "user_city", "user_status=status");
            return reply(true, "Store manager updated successfully");
        });

        // ---- delivery locations ----
        b.endpoints.put(SHOP + "list_society", r -> list(b.where("societies", r, "vendor_id", "branch_id"), "No location found"));
        b.endpoints.put(SHOP + "add_socity", r -> {
            JsonObject row = assign(new JsonObject(), r, "vendor_id", "branch_id", "socity_name", "pincode", "delivery_charge=delivery");
            row.addProperty("socity_id", b.nextId("societies", "socity_id"));
            b.table("societies").add(row);
            return reply(true, "Location added successfully");
        });
        b.endpoints.put(SHOP + "edit_socity", r -> {
            JsonObject row = owned(b, "societies", "socity_id", r.get("socity_id"), r);
            if (row == null) return reply(false, "Location not found");
            assign(row, r, "socity_name", "pincode", "delivery_charge=delivery");
            return reply(true, "Location updated successfully");
        });
        b.endpoints.put(SHOP + "delete_socity", r -> remove(b, "societies", "socity_id", r.get("socity_id"), r, "Location"));

        // ---- coupons ----
        String[] couponFields = {"coupon_name=coupon_title", "coupon_code", "valid_from=from", "valid_to=to", "discount_type",
            "discount_value=value", "uses_restriction=restriction"};
        b.endpoints.put(SHOP + "coupons", r -> list(b.where("coupons", r, "vendor_id", "branch_id"), "No coupon found"));
        b.endpoints.put(SHOP + "add_coupon", r -> {
            JsonObject row = assign(assign(new JsonObject(), r, "vendor_id", "branch_id"), r, couponFields);
            row.addProperty("id", b.nextId("coupons", "id"));
            b.table("coupons").add(row);
            return reply(true, "Coupon added successfully");
        });
        b.endpoints.put(SHOP + "edit_coupon", r -> {
            JsonObject row = owned(b, "coupons", "id", r.get("coupon_id"), r);
            if (row == null) return reply(false, "Coupon not found");
            assign(row, r, couponFields);
            return reply(true, "Coupon updated successfully");
        });
        b.endpoints.put(SHOP + "delete_coupon", r -> remove(b, "coupons", "id", r.get("coupon_id"), r, "Coupon"));

        // ---- transactions ----
        b.endpoints.put(SHOP + "date_transaction", r -> {
            String from;
            String to;
            try {
                from = LocalDate.parse(r.get("from_date")).toString();
                to = LocalDate.parse(r.get("to_date")).toString();
            } catch (RuntimeException e) {
                return list(List.of(), "Dates must be given as yyyy-MM-dd");
            }
            return summary(b.where("orders", r, "vendor_id", "branch_id").stream().filter(o -> {
                String day = text(o, "on_date").split(" ")[0];
                return day.compareTo(from) >= 0 && day.compareTo(to) <= 0;
            }).collect(Collectors.toList()));
        });
        b.endpoints.put(SHOP + "month_transaction", r -> {
            if (!r.get("month").matches("\\d{4}-\\d{2}")) return list(List.of(), "Month must be given as yyyy-MM");
            return summary(b.where("orders", r, "vendor_id", "branch_id").stream()
                    .filter(o -> text(o, "on_date").startsWith(r.get("month") + "-")).collect(Collectors.toList()));
        });
    }

    private static JsonObject account(ShopBackend b, String table, String email, String password) {
        for (JsonObject row : b.table(table)) {
            if (!email.isEmpty() && text(row, "user_email").equalsIgnoreCase(email) && text(row, "user_password").equals(password)) {
                return row;
            }
        }
        return null;
    }

    private static boolean emailTaken(ShopBackend b, String email) {
        return b.table("vendors").stream().anyMatch(v -> text(v, "user_email").equalsIgnoreCase(email))
                || b.table("branches").stream().anyMatch(v -> text(v, "user_email").equalsIgnoreCase(email));
    }

    private static JsonObject login(JsonObject data, String userType) {
        JsonObject out = list(data == null ? List.of() : List.of(data), "Invalid email or password");
        if (data != null) out.addProperty("message", "Login successful");
        if (userType != null) out.addProperty("user_type", userType);
        return out;
    }

    /** The row with this id that belongs to the request's vendor and branch (an empty branch_id matches any). */
    private static JsonObject owned(ShopBackend b, String table, String idKey, String id, ShopBackend.Request r) {
        return b.where(table, r, "vendor_id", "branch_id").stream().filter(row -> text(row, idKey).equals(id))
                .findFirst().orElse(null);
    }

    private static JsonObject remove(ShopBackend b, String table, String idKey, String id, ShopBackend.Request r, String what) {
        JsonObject row = owned(b, table, idKey, id, r);
        if (row == null) return reply(false, what + " not found");
        b.table(table).remove(row);
        return reply(true, what + " deleted successfully");
    }

    private static void status(ShopBackend b, String path, String status, String message) {
        b.endpoints.put(SHOP + path, r -> {
            JsonObject order = b.find("orders", "sale_id", r.get("sale_id"));
            if (order == null) return reply(false, "Order not found");
            order.addProperty("status", status);
            return reply(true, message);
        });
    }

    /** An empty file part (an edit without a new image) keeps the old image. */
    private static void setImage(ShopBackend b, JsonObject row, String key, ShopBackend.Request r, String kind) {
        String image = b.saveUpload(r, kind);
        if (image != null) row.addProperty(key, image);
    }

    /** Top-level categories have parent "0" and leval "0"; a subcategory is one level below its parent. */
    private static void setLevel(ShopBackend b, JsonObject row) {
        if (text(row, "parent").isEmpty()) row.addProperty("parent", "0");
        JsonObject parent = b.find("categories", "id", text(row, "parent"));
        row.addProperty("leval", parent == null ? "0" : String.valueOf(number(text(parent, "leval")).intValue() + 1));
    }

    private static JsonObject assignProduct(JsonObject row, ShopBackend.Request r) {
        return assign(row, r, "product_name=prod_title", "category_id=parent", "in_stock=prod_status",
                "product_description", "price", "sgst", "cgst", "igst", "unit_value=qty", "unit");
    }

    private static JsonObject summary(List<JsonObject> orders) {
        if (orders.isEmpty()) return list(List.of(), "No transaction found");
        Set<String> customers = new HashSet<>();
        BigDecimal amount = BigDecimal.ZERO;
        for (JsonObject order : orders) {
            customers.add(text(order, "user_id"));
            amount = amount.add(number(text(order, "total_amount")));
        }
        JsonObject data = new JsonObject();
        data.addProperty("customer", String.valueOf(customers.size()));
        data.addProperty("total_order", String.valueOf(orders.size()));
        data.addProperty("amount", amount.stripTrailingZeros().toPlainString());
        return list(List.of(data), "");
    }

    private static BigDecimal number(String value) {
        try {
            return new BigDecimal(value.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }
}
