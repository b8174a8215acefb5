package app.update;

import android.util.Log;

import app.model.CategoryItem;
import app.model.KeyValuePair;
import app.model.SubCategory;

import java.util.ArrayList;
import java.util.List;

public class ProductItemMapper {

    /**
     * Flattens categories into key/value entries: subcategories when count is positive, otherwise
     * the category itself.
     */
    public ArrayList<KeyValuePair> toProductEntries(ArrayList<CategoryItem> list) {
        ArrayList<KeyValuePair> productListNew = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            String title;
            String id,image, count;
            CategoryItem item = list.get(i);
            count = item.count;
            // Items with a null count are skipped entirely.
            if (count != null) {
                // An empty or "0" count adds the category itself. Any other count goes through the
                // parse below.
                if (!count.equalsIgnoreCase("") && !count.equalsIgnoreCase("0")) {
                    try {

                        // A negative count adds nothing. A non-numeric count throws
                        // NumberFormatException, which is logged and skips that item.
                        if (Integer.parseInt(count) > 0) {

                            List<SubCategory> list2 = item.subCategories;
                            // A null subCategories list throws inside the try, so it is logged and
                            // that item yields nothing.
                            for (int ii = 0; ii < list2.size(); ii++) {
                                title = list2.get(ii).title;
                                id = list2.get(ii).id;
                                image = list2.get(ii).image;
                                productListNew.add(new KeyValuePair(id, title, image));
                            }
                        }
                    } catch (Exception e) {
                        Log.e("Error", "---" + e.getMessage());
                    }
                } else {

                    title = item.title;
                    id = item.id;
                    image = item.image;

                    productListNew.add(new KeyValuePair(id, title,image));
                }

            }

        }
        return productListNew;

    }

}
