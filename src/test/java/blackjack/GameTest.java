/*
 * Unit tests of the blackjack rules: ace values, the dealer's drawing limit, winner choice and bet
 * settlement. Each builds a game from a deck holding exactly the given ranks in order, so every
 * draw is known.
 */
package blackjack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class GameTest {
    // A game whose deck deals the given ranks in order: the player's two, then the dealer's two, then draws.
    static Game game(Rank... ranks) {
        Deck deck = new Deck();
        // Emptying the deck first makes the given ranks the only cards, drawn in the order listed.
        deck.cards.clear();
        for (Rank rank : ranks) {
            deck.cards.add(new Card(Suit.SPADES, rank, Suit.SPADES.value));
        }
        Game game = new Game(deck);
        game.dealer.dealInitialCards(game.players, deck);
        return game;
    }

    @Test
    public void acesCountLowOnlyWhileTheHandIsOver21() {
        // ACE plus KING is 11 + 10 = 21, and two aces are 11 + 1 = 12.
        assertEquals(21, game(Rank.ACE, Rank.KING, Rank.TWO, Rank.TWO).player.getHandValue());
        assertEquals(12, game(Rank.ACE, Rank.ACE, Rank.TWO, Rank.TWO).player.getHandValue());
        // ACE and FIVE make 16; drawing KING makes 26, so the ace drops to 1 for 16; drawing ACE
        // then makes 17 with both aces low.
        Game game = game(Rank.ACE, Rank.FIVE, Rank.TWO, Rank.TWO, Rank.KING, Rank.ACE);
        game.dealer.dealCard(game.player, game.deck);
        assertEquals(16, game.player.getHandValue());
        game.dealer.dealCard(game.player, game.deck);
        assertEquals(17, game.player.getHandValue());
        assertFalse(game.player.hand.isBusted());
    }

    @Test
    public void dealerDrawsBelow17() {
        // The player takes the first two cards, so the dealer holds TEN and SIX, 16, and should
        // hit; with SEVEN it holds 17 and stands.
        Game draws = game(Rank.TEN, Rank.TEN, Rank.TEN, Rank.SIX);
        assertTrue(draws.dealer.shouldHit(draws.dealer.getHandValue()));
        Game stands = game(Rank.TEN, Rank.TEN, Rank.TEN, Rank.SEVEN);
        assertFalse(stands.dealer.shouldHit(stands.dealer.getHandValue()));
    }

    @Test
    public void winnerOnTiesBustsAndValues() {
        // The asserts show a tie at 17 going to the dealer but a tie at 15 going to the player.
        assertEquals("DEALER", winner(Rank.TEN, Rank.SEVEN, Rank.TEN, Rank.SEVEN));
        assertEquals("Player 1", winner(Rank.TEN, Rank.FIVE, Rank.TEN, Rank.FIVE));
        assertEquals("Player 1", winner(Rank.TEN, Rank.NINE, Rank.TEN, Rank.SEVEN));
        assertEquals("DEALER", winner(Rank.TEN, Rank.SEVEN, Rank.TEN, Rank.NINE));
        // The player's KING makes 26, a bust; in the next case the dealer draws a KING to 25.
        Game playerBust = game(Rank.TEN, Rank.SIX, Rank.TEN, Rank.SEVEN, Rank.KING);
        playerBust.dealer.dealCard(playerBust.player, playerBust.deck);
        assertEquals("DEALER", playerBust.determineWinner(playerBust.players));
        Game dealerBust = game(Rank.TEN, Rank.TWO, Rank.TEN, Rank.FIVE, Rank.KING);
        dealerBust.dealer.dealCard(dealerBust.dealer, dealerBust.deck);
        assertEquals("Player 1", dealerBust.determineWinner(dealerBust.players));
    }

    static String winner(Rank... ranks) {
        Game game = game(ranks);
        return game.determineWinner(game.players);
    }

    @Test
    public void settleBetPaysTheWinnerTwiceTheBet() {
        // A player 19 against a dealer 17 ends with 20 chips; the reverse leaves 0.
        Game won = game(Rank.TEN, Rank.NINE, Rank.TEN, Rank.SEVEN);
        won.settleBet(10, won.player);
        assertEquals(20, won.player.chips);
        Game lost = game(Rank.TEN, Rank.SEVEN, Rank.TEN, Rank.NINE);
        lost.settleBet(10, lost.player);
        assertEquals(0, lost.player.chips);
    }
}
