package easy.keyboard.traslatekeyboard.telugukeyboard.utils;

/**
 * The kind of theme page shown last: 1 for the simple themes, 2 for the image and hot themes.
 */
public class ThemeMode {
    public static int mode;
    public static String tokenPart = "0";
}
