/*
 * Flattens a category list into KeyValuePair entries of id, title and image. A category whose
 * count is a positive number contributes one entry per subcategory instead of itself. A category
 * with count '' or '0' contributes itself, and a null count drops the category.
 */
package app.update;

import android.util.Log;

import app.model.CategoryItem;
import app.model.KeyValuePair;
import app.model.SubCategory;

import java.util.ArrayList;
import java.util.List;

public class ProductItemMapper {

    public ArrayList<KeyValuePair> toCategoryEntries(ArrayList<CategoryItem> categories) {
        ArrayList<KeyValuePair> entries = new ArrayList<>();
        for (int i = 0; i < categories.size(); i++) {
            String title;
            String id,image, count;
            CategoryItem item = categories.get(i);
            count = item.count;
            if (count != null) {
                // A count of '' or '0' takes the else branch and adds the category itself.
                if (!count.equalsIgnoreCase("") && !count.equalsIgnoreCase("0")) {
                    try {

                        // Example: count '2' with subcategories A, B and C adds all three, since
                        // the count does not limit them. '-1' parses but adds nothing, and 'x'
                        // throws and is logged.
                        if (Integer.parseInt(count) > 0) {

                            List<SubCategory> subCategories = item.subCategories;
                            for (int j = 0; j < subCategories.size(); j++) {
                                title = subCategories.get(j).title;
                                id = subCategories.get(j).id;
                                image = subCategories.get(j).image;
                                entries.add(new KeyValuePair(id, title, image));
                            }
                        }
                    } catch (Exception e) {
                        Log.e("Error", "---" + e.getMessage());
                    }
                } else {

                    title = item.title;
                    id = item.id;
                    image = item.image;

                    entries.add(new KeyValuePair(id, title,image));
                }

            }

        }
        return entries;

    }

}
