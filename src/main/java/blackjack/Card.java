/*
 * Holds a card's rank and value; the suit argument isn't stored.
 */
package blackjack;

public class Card {
    public Rank rank;
    public int value;

    public Card(Suit suit, Rank rank, int value) {
        this.rank = rank;
        this.value = value;
    }
}
