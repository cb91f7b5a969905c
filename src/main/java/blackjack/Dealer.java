/*
 * A Player that also deals: it hits below 17 and moves cards from the front of the deck into
 * hands, two each in list order for the opening deal.
 */
package blackjack;

import java.util.ArrayList;

public class Dealer extends Player implements Participant {
    public Dealer(String name, Integer money){
        super(name, money);
    }



    public boolean shouldHit(int dealerHandValue) {
        return dealerHandValue < 17;
    }

    public void dealInitialCards(ArrayList<Participant> players, Deck deck) {
        for (Participant player : players) {
            for (int i = 0; i < 2; i++) {
                dealCard(player, deck);
            }
        }
    }

    public void dealCard(Participant participant, Deck deck) {
        // Throws if the deck is empty, and the participant must be a Player for the cast that
        // follows.
        Card card = deck.cards.remove(0);
        ((Player) participant).hand.cards.add(card);
    }

    public void setChips(Integer chips) {this.chips = chips;}
}
