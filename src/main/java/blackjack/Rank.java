/*
 * Card ranks with their blackjack points; ACE is 11 here, and GameTest shows it counting as 1 when
 * a hand would pass 21.
 */
package blackjack;

public enum Rank {
    TWO(2), THREE(3), FOUR(4), FIVE(5), SIX(6), SEVEN(7), EIGHT(8), NINE(9), TEN(10),
    JACK(10), QUEEN(10), KING(10), ACE(11);

    public final int points;

    Rank(int points) {
        this.points = points;
    }
}
