/*
 * Unit checks of Rule.CheckWin for three kinds of rule. A line needs its symbol on all three
 * reels. TYPE_ANY_SYM takes Sym or Sym2 on each reel. TYPE_ANY_PLACE needs exactly NbSym of its
 * symbol, counted from the first reel.
 */
package com.beldezo.slot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RuleTest
{
	@Test
	public void lineNeedsTheSymbolOnAllThreeReelsAndCountsItsWins()
	{
		Rule line = new Rule(30, 2, 3);
		assertTrue(line.CheckWin(2, 2, 2));
		assertFalse(line.CheckWin(2, 2, 3));
		// Only the winning check is counted, not the failed one.
		assertEquals(1, line.NbWin);
	}

	@Test
	public void anySymbolTakesEitherOfItsTwoSymbolsOnEachReel()
	{
		Rule any = new Rule(5, 4, 3, Rule.TYPE_ANY_SYM);
		any.Sym2 = 5;
		assertTrue(any.CheckWin(4, 5, 4));
		assertFalse(any.CheckWin(4, 5, 6));
	}

	@Test
	public void anyPlaceCountsExactlyNbSymFromTheFirstReel()
	{
		Rule two = new Rule(2, 6, 2, Rule.TYPE_ANY_PLACE);
		assertTrue(two.CheckWin(6, 6, 1));
		assertFalse(two.CheckWin(6, 6, 6));
		// (1, 6, 6) holds two 6s, but the count starts at the first reel, so it fails. In the same
		// way, (6, 1, 6) counts one 6 below.
		assertFalse(two.CheckWin(1, 6, 6));
		Rule one = new Rule(1, 6, 1, Rule.TYPE_ANY_PLACE);
		assertTrue(one.CheckWin(6, 1, 6));
	}
}
