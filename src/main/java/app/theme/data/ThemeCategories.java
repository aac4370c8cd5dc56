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
        // A key missing from the map leaves its field null. Keys are case-sensitive, so "Myart1"
        // and "Newyear" must match the map exactly.
        HashMap<String, String[]> categoryMap = AppData.categoryMap;
        christmas = categoryMap.get("Christmas");
        flowers = categoryMap.get("Flowers");
        food = categoryMap.get("Food");
        fun = categoryMap.get("Fun");
        gesture = categoryMap.get("Gesture");
        greetings = categoryMap.get("Greetings");
        heart = categoryMap.get("Heart");
        kiss = categoryMap.get("Kiss");
        life = categoryMap.get("Life");
        mood = categoryMap.get("Mood");
        myArt1 = categoryMap.get("Myart1");
        myArt2 = categoryMap.get("Myart2");
        newYear = categoryMap.get("Newyear");
        pet = categoryMap.get("Pet");
        thanks = categoryMap.get("Thanks");
        valentine = categoryMap.get("Valentine");
        weather = categoryMap.get("Weather");


    }
}
