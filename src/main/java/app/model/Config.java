/*
 * Holds one shared, mutable static string that any code can read or reassign.
 */
package app.model;

public class Config
{
    public static String code = "986";
}
