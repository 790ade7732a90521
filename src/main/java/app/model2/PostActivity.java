package app.model2;

import com.fenroza.app.datamodel.PeopleToMeet;

/**
 * peopleToMeet and rectangleImage have only private accessors, so outside code reads the public
 * fields directly.
 */
public class PostActivity {

    @f.i.b.a.c_2("image")
    public String image;

    @f.i.b.a.c_2("name")
    public String name;

    /**
     * Primitive int, so a missing id reads as 0.
     */
    @f.i.b.a.c_2("id")
    public int id;

    @f.i.b.a.c_2("people_to_meet")
    public PeopleToMeet peopleToMeet;


    @f.i.b.a.c_2("rectangle_image")
    public String rectangleImage;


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
     * Leaves out peopleToMeet and rectangleImage.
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
