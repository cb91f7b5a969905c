/*
 * Card suits, each carrying a numeric value from 1 to 4.
 */
package blackjack;

public enum Suit {
    CLUBS(1), DIAMONDS(2), HEARTS(3), SPADES(4);

    public final int value;

    Suit(int value) {
        this.value = value;
    }
}
