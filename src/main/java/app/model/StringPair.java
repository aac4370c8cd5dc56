/*
 * Mutable holder for two strings, both set by the constructor.
 */
package app.model;

public class StringPair
{
    public String first;
    public String second;

    public StringPair(String str, String str2)
    {
        first = str;
        second = str2;
    }
}
