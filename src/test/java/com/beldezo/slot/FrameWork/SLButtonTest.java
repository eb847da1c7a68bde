/*
 * Checks SLButton.isTouched. A point counts only strictly inside the 100 by 50 rectangle at (10,
 * 20), so the edges at x = 10 and y = 70 miss. Null counts as no touch, and an off or hidden
 * button never reacts.
 */
package com.beldezo.slot.FrameWork;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SLButtonTest
{
	@Test
	public void onlyAnEnabledButtonIsTouchedAndOnlyStrictlyInside()
	{
		SLButton button = new SLButton(null, 10, 20, 100, 50, null);
		assertTrue(button.isTouched(new SLVector2(11, 21)));
		assertTrue(button.isTouched(new SLVector2(109, 69)));
		assertFalse(button.isTouched(new SLVector2(10, 40)));
		assertFalse(button.isTouched(new SLVector2(50, 70)));
		assertFalse(button.isTouched(null));

		button.Status = SLButton.STATUS_OFF;
		assertFalse(button.isTouched(new SLVector2(50, 40)));
		button.Status = SLButton.STATUS_HIDE;
		assertFalse(button.isTouched(new SLVector2(50, 40)));
	}
}
