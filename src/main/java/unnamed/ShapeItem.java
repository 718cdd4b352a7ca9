package unnamed;

/**
 * One shape of a picker grid: the shape's drawable name.
 */
public class ShapeItem {
    public String image;

    public ShapeItem(String image) {
        this.image = image;
    }
}
