/*
 * Mutable theme record; the constructor takes the image URL, then the name, then the local flag.
 */
package app.model;

public class ThemeItem
{
    public boolean local;
    public String name;
    public String imageUrl;

    public ThemeItem(String imageUrl, String name, boolean local)
    {
        this.imageUrl = imageUrl;
        this.name = name;
        this.local = local;
    }
}
