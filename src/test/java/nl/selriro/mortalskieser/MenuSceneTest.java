/*
 * Checks the main menu's carousel after start. New Game is the current item and its button is
 * centred at x 162. A tap at (270, 40) steps to High Scores and one at (50, 40) steps back, and
 * each step moves the new current button to that same x 162.
 */
package nl.selriro.mortalskieser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import nl.selriro.mortalskieser.EMenuItem.EMenuItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuSceneTest {

	@Test
	public void StartShowsMenuWithNewGameCentred() throws Exception {
		GameManager Manager = TestGame.Start();
		MenuScene Menu = (MenuScene) TestGame.Layer();
		assertEquals(EMenuItem.ENewGame, Manager.CurentItem);
		assertTrue(Menu.ButtonNewGame.getVisible());
		assertEquals(162, Menu.ButtonNewGame.getPosition().x, 0);
	}

	@Test
	public void ArrowsStepTheCarousel() throws Exception {
		GameManager Manager = TestGame.Start();
		MenuScene Menu = (MenuScene) TestGame.Layer();
		TestGame.Tap(270, 40);
		assertEquals(EMenuItem.EHighScores, Manager.CurentItem);
		assertEquals(162, Menu.ButtonHighScores.getPosition().x, 0);
		TestGame.Tap(50, 40);
		assertEquals(EMenuItem.ENewGame, Manager.CurentItem);
		assertEquals(162, Menu.ButtonNewGame.getPosition().x, 0);
	}
}
