/*
 * Mutable data holder for one shop product, filled through setters. ProductAdapter reads its name,
 * price, discount, sold count and image to draw a card.
 */
package unnamed;

/**
 * A shop product as the server lists it.
 */
public class Product {
    private int idCat;
    private String name;
    /**
     * Full price before any discount.
     */
    private int price;
    /**
     * Percent off, applied by ProductAdapter as price * (100 - discount) / 100.
     */
    private int discount;
    private float rate;
    private int sold;
    /**
     * Image address handed to Picasso; null or empty shows the placeholder instead.
     */
    private String image;
    private String link;

    public void setIdCat(int idCat) {
        this.idCat = idCat;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getDiscount() {
        return discount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public float getRate() {
        return rate;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public int getSold() {
        return sold;
    }

    public void setSold(int sold) {
        this.sold = sold;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
