/*
 * Builds one card for each suit and rank pair and shuffles them once, on construction.
 */
package blackjack;

import java.util.ArrayList;
import java.util.Collections;

public class Deck {
    public ArrayList <Card> cards;

    public Deck() {
        cards = new ArrayList<Card>();
        buildDeck();
        Collections.shuffle(cards);
    }

    public void buildDeck() {
        for (Suit suit: Suit.values()) {
            for (Rank rank: Rank.values()) {
                // Each card's value is its suit's value, not its rank's.
                cards.add(new Card(suit, rank, suit.value));
            }
        }
    }
}
