/*
 * Plain holder pairing an id as key with a title as value.
 */
package app.model;

public class KeyValuePair {

    public String key;
    public String value;

    public KeyValuePair(
            String id, String title, String setup) {
        key = id;
        value = title;
    }

}
