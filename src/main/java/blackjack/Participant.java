/*
 * Declares no members, so it serves only as a type tag.
 */
package blackjack;

public interface Participant {
}
