/*
 * Sets up one round with the player first and the dealer second in players, both holding zero
 * chips. It decides the winner by returning that participant's name, and pays out on that basis.
 * determineWinner relies on that index order.
 */
package blackjack;

import java.util.ArrayList;

public class Game {
    public Dealer dealer;
    public Player player;
    public Deck deck;
    public ArrayList<Participant> players;

    public Game (Deck deck){
        this.deck = deck;
        this.dealer = new Dealer("DEALER", 0);
        this.players = new ArrayList <>();
        this.player = new Player("Player 1", 0);
        this.players.add(player);
        this.players.add(dealer);
    }

    public String determineWinner(ArrayList <Participant> players) {
        Participant player = players.get(0);
        Participant dealer = players.get(1);
        // A tie counts only when both values match and lie from 16 to 21, e.g. 18 against 18, and
        // it goes to the dealer.
        boolean tie = (((Player) players.get(0)).getHandValue() == ((Player) players.get(1)).getHandValue())
                && (((Player) players.get(1)).getHandValue() >= 16)
                && (((Player) players.get(1)).getHandValue() <= 21);

        if (tie) return ((Player) dealer).name;
        else if (((Player) player).hand.isBusted() || ((Player) dealer).hand.isBusted()) {

            // The player's bust is tested first, so when both hands bust, the dealer wins.
            if(((Player) player).hand.isBusted()){return ((Player) dealer).name;}
            else {return ((Player) player).name;}
        }
        else {
            // Equal values below 16, such as 12 against 12, reach here and go to the player.
            if (((Player) player).getHandValue() == ((Player) dealer).getHandValue()) {
                return ((Player) player).name;
            }
            else {
                return ((Player) player).getHandValue() > ((Player) dealer).getHandValue() ?
                        ((Player) player).name : ((Player) dealer).name;
            }
        }

    }

    /**
     * Recomputes the winner from players and credits twice betSum only when that name matches the
     * given participant's name; nothing is deducted on a loss.
     */
    public void settleBet(Integer betSum, Participant winner) {

        if(determineWinner(players).equals(((Player) winner).name)) {
            ((Player) winner).chips = ((Player) winner).chips + betSum * 2;
        }
    }
}
