/*
 * Scores the cards by summing rank points, then subtracts 10 per ace while the total exceeds 21.
 * For example, a total of 31 holding two aces drops to 21 after one reduction and stops there.
 */
package blackjack;

import java.util.ArrayList;

public class Hand {
    public int aceCount;
    public ArrayList<Card> cards = new ArrayList <>();

    public int handValue() {
        int value = 0;
        for (Card card: this.cards) {
            value += card.rank.points;
        }
        // aceCount is rebuilt here and zeroed before returning, so it carries nothing between
        // calls.
        aceCount = 0;
        for (Card card: this.cards) {
            if(card.rank == Rank.ACE) {
                aceCount++;
            }
        }
        // Count aces as low while the hand is over 21
        while(value > 21 && aceCount > 0) {
            value -= 10;
            aceCount--;
        } aceCount = 0;
        return value;
    }


    public boolean isBusted() {
        return handValue() > 21;
    }

    public int getCardCount() {
        return this.cards.size();
    }
}
