/*
 * Runs a single-player blackjack table built from plain views, and on creation schedules the daily
 * alarm and hands a DeepLinkHandler to b_2. Deal rebuilds the deck and hands, Hit and Stand play
 * the round until finishRound settles it, and showTable redraws after every click. roundOver gates
 * Hit and Stand between rounds, and a resolved app link leaves the table by starting
 * WebTermsActivity with the URL.
 */
package com.dornemex.jackking;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import blackjack.Card;
import blackjack.Constants;
import blackjack.DailyAlarm;
import blackjack.Deck;
import blackjack.DeepLinkHandler;
import blackjack.Game;
import blackjack.Player;

import d.b.g0.b_2;

public class MainActivity extends Activity implements View.OnClickListener
{
	/**
	 * Fixed stake per round; MainActivityTest expects 20 chips after a win and 0 after a loss.
	 */
	public static final int BET = 10;

	public Game game;
	/**
	 * Starts true so Hit and Stand do nothing until the first Deal.
	 */
	public boolean roundOver = true;
	public TextView dealerView;
	public TextView playerView;
	public TextView winnerView;
	public TextView chipsView;
	public Button dealButton;
	public Button hitButton;
	public Button standButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		game = new Game(new Deck());

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		dealerView = new TextView(this);
		playerView = new TextView(this);
		winnerView = new TextView(this);
		chipsView = new TextView(this);
		dealButton = new Button(this);
		hitButton = new Button(this);
		standButton = new Button(this);
		dealButton.setText(R.string.deal);
		hitButton.setText(R.string.hit);
		standButton.setText(R.string.stand);
		for (TextView view : new TextView[]{dealerView, playerView, winnerView, chipsView,
				dealButton, hitButton, standButton}) {
			layout.addView(view);
		}
		dealButton.setOnClickListener(this);
		hitButton.setOnClickListener(this);
		standButton.setOnClickListener(this);
		setContentView(layout);
		showTable();

		DailyAlarm.schedule(this);
		b_2.a(this, new DeepLinkHandler(this));
	}

	/**
	 * An empty URL leaves the table in place; otherwise the page opens with the URL as its main
	 * URL.
	 */
	public static void onAppLinkResolved(MainActivity activity, String url) {
		if (!url.isEmpty()) {
			Intent intent = new Intent(activity, WebTermsActivity.class);
			intent.putExtra(Constants.JACKKING_MAIN_URL, url);
			activity.startActivity(intent);
		}
	}

	@Override
	public void onClick(View view) {
		if (view == dealButton) {
			// A fresh deck every round, so earlier draws never shorten it.
			game.deck = new Deck();
			game.player.clearHand();
			game.dealer.clearHand();
			game.dealer.dealInitialCards(game.players, game.deck);
			winnerView.setText("");
			roundOver = false;
		} else if (view == hitButton && !roundOver) {
			game.dealer.dealCard(game.player, game.deck);
			if (game.player.hand.isBusted()) {
				finishRound();
			}
		} else if (view == standButton && !roundOver) {
			// The dealer draws until shouldHit says stop; GameTest shows a hand of 16 hitting and
			// 17 standing.
			while (game.dealer.shouldHit(game.dealer.getHandValue())) {
				game.dealer.dealCard(game.dealer, game.deck);
			}
			finishRound();
		}
		showTable();
	}

	public void finishRound() {
		roundOver = true;
		// The winner is shown before the bet is settled; the showTable call in onClick then prints
		// the new chip count.
		winnerView.setText(getString(R.string.winner, game.determineWinner(game.players)));
		game.settleBet(BET, game.player);
	}

	public void showTable() {
		dealerView.setText(handText(game.dealer));
		playerView.setText(handText(game.player));
		chipsView.setText(getString(R.string.chips, game.player.chips));
	}

	/**
	 * MainActivityTest expects the name and a colon, the ranks joined by commas with no leading
	 * separator, and the hand value in brackets at the end, such as Player 1: TEN, SEVEN then
	 * (17).
	 */
	public String handText(Player participant) {
		StringBuilder cards = new StringBuilder();
		for (Card card : participant.hand.cards) {
			cards.append(cards.length() == 0 ? "" : ", ").append(card.rank);
		}
		return getString(R.string.hand, participant.name, cards, participant.getHandValue());
	}
}
