package app.theme.data;

import easy.keyboard.traslatekeyboard.telugukeyboard.utils.AppData;

import java.util.HashMap;

/**
 * Exposes the category string arrays from AppData.categoryMap as static fields. Every
 * construction overwrites all of them, so the most recent instance's values are the ones in use.
 */
public class ThemeCategories {
    public static String christmas[];
    public static String flowers[];
    public static String food[];
    public static String fun[];
    public static String gesture[];
    public static String greetings[];
    public static String heart[];
    public static String kiss[];
    public static String life[];
    public static String mood[];
    public static String newYear[];
    public static String pet[];
    public static String thanks[];
    public static String valentine[];
    public static String weather[];
    public static String myArt1[];
    public static String myArt2[];


    public ThemeCategories() {
        // A key missing from the map leaves its field null. A value that is not a String[] makes
        // the cast throw ClassCastException. Keys are case-sensitive, so "Myart1" and "Newyear"
        // must match the map exactly.
        HashMap categoryMap = AppData.categoryMap;
        christmas = (String[]) categoryMap.get("Christmas");
        flowers = (String[]) categoryMap.get("Flowers");
        food = (String[]) categoryMap.get("Food");
        fun = (String[]) categoryMap.get("Fun");
        gesture = (String[]) categoryMap.get("Gesture");
        greetings = (String[]) categoryMap.get("Greetings");
        heart = (String[]) categoryMap.get("Heart");
        kiss = (String[]) categoryMap.get("Kiss");
        life = (String[]) categoryMap.get("Life");
        mood = (String[]) categoryMap.get("Mood");
        myArt1 = (String[]) categoryMap.get("Myart1");
        myArt2 = (String[]) categoryMap.get("Myart2");
        newYear = (String[]) categoryMap.get("Newyear");
        pet = (String[]) categoryMap.get("Pet");
        thanks = (String[]) categoryMap.get("Thanks");
        valentine = (String[]) categoryMap.get("Valentine");
        weather = (String[]) categoryMap.get("Weather");


    }
}
