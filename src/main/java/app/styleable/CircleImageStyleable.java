/*
 * Attribute table for CircleImageView: each int constant is a position in the CircleImageView
 * array, so index 2 reads the civ_border_width entry.
 */
package app.styleable;

public final class CircleImageStyleable {
    
    public static final int CircleImageView_civ_border_color = 0;
    public static final int CircleImageView_civ_border_overlay = 1;
    public static final int CircleImageView_civ_border_width = 2;
    public static final int CircleImageView_civ_circle_background_color = 3;
    public static final int CircleImageView_civ_fill_color = 4;
    public static final int[] CircleImageView = {
        2130968710, 2130968711, 2130968712, 2130968713, 2130968714
    };
    
}
