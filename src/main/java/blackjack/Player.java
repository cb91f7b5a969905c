/*
 * A participant with a name, a chip count and a hand, whose value is recomputed from its cards on
 * every request.
 */
package blackjack;

public class Player implements Participant {
    public String name;
    public Hand hand;
    public int chips;

    public Player(String name, Integer money) {
        this.name = name;
        this.hand = new Hand();
        this.chips = money;
    }

    public int getHandValue() { return hand.handValue(); }

    public void clearHand(){hand.cards.clear();}
}
