/*
 * Gson-mapped activity entry holding an image, a name, a numeric id, a people_to_meet object and a
 * rectangle_image URL. Fields are public, so Gson and callers can access them directly. The
 * peopleToMeet and rectangleImage accessors are private, so code outside this class reads and
 * writes those two values only through the public fields.
 */
package app.model2;

import com.fenroza.app.datamodel.PeopleToMeet;

public class PostActivity {

    @com.google.gson.annotations.SerializedName("image")
    public String image;

    @com.google.gson.annotations.SerializedName("name")
    public String name;

    @com.google.gson.annotations.SerializedName("id")
    public int id;

    @com.google.gson.annotations.SerializedName("people_to_meet")
    public PeopleToMeet peopleToMeet;


    @com.google.gson.annotations.SerializedName("rectangle_image")
    public String rectangleImage;


    /**
     * These four accessors are private and called nowhere in this class; the public fields are the
     * only outside access.
     */
    private PeopleToMeet getPeopleToMeet() {
        return peopleToMeet;
    }

    private void setPeopleToMeet(PeopleToMeet peopleToMeet) {
        this.peopleToMeet = peopleToMeet;
    }

    private String getRectangleImage() {
        return rectangleImage;
    }

    private void setRectangleImage(String rectangleImage) {
        this.rectangleImage = rectangleImage;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }


    public void setId(int id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The text includes only image, name and id; peopleToMeet and rectangleImage do not appear.
     */
    @Override
    public String toString() {
        return
                "PostActivity{" +
                        "image = '" + image + '\'' +
                        ",name = '" + name + '\'' +
                        ",id = '" + id + '\'' +
                        "}";
    }
}
