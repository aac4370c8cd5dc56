/*
 * Declares an empty type that StickerPopup and RecentStickerPage implement.
 */
package easy.keyboard.traslatekeyboard.telugukeyboard.dynamic_stickers;

public interface StickerHost {
}
