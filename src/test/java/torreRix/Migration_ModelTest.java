/*
 * Checks the model's physics directly, with no window or timer, by calling updatePositions by hand
 * with a chosen tick count. JUnit builds a new instance for each test, so every test starts from a
 * fresh model. fallOnto places the model's own player just above a platform while falling, so the
 * next update counts as a landing.
 */
package torreRix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;

import org.junit.Test;

public class Migration_ModelTest {
	private final Migration_Model model = new Migration_Model();
	private final Player player = model.getPlayer();

	/** Puts the player falling onto the platform, just above its top edge. */
	private void fallOnto(Platform platform) {
		player.setX_position(platform.getX_position() + 50);
		player.setY_position(platform.getY_position() - 10);
		// A negative upward velocity means the player is moving down.
		player.setUpwards_velocity(-3);
	}

	@Test
	public void landingStopsTheFallAndRefillsTheJumps() {
		model.playerJump();
		model.playerJump();
		assertEquals(0, model.getAirJumps());
		Platform start = model.getPlatforms().get(0);
		fallOnto(start);
		model.updatePositions(0, 0);
		assertEquals(start.getY_position() - 10, player.getY_position());
		// Landing at a fall speed of 3 is expected to send the player up at 1.5, half that speed;
		// at a fall speed of only 0.05 the player comes to rest at 0.
		assertEquals(1.5, player.getUpwards_velocity(), 1e-9);
		assertEquals(2, model.getAirJumps());
		player.setUpwards_velocity(-0.05);
		model.updatePositions(0, 0);
		assertEquals(0, player.getUpwards_velocity(), 0);
	}

	@Test
	public void frictionDependsOnThePlatformKind() {
		// A player sliding at 3 onto a platform moving at 1 should come out at 2.3, 2.9 or 3.1,
		// depending on the platform kind.
		assertEquals(2.3, slideOn(spawnedColor(new Color(180, 255, 180))), 1e-9);
		assertEquals(2.9, slideOn(Color.white), 1e-9);
		assertEquals(3.1, slideOn(new Color(180, 180, 255)), 1e-9);
	}

	/** The model's own marker for a kind, taken from the platforms it spawns on level 1. */
	private Color spawnedColor(Color kind) {
		for (int i = 0; i < 1000; i++) {
			// Zeroing the countdown makes every update spawn a platform, giving up to 1000 tries
			// at finding the wanted kind.
			model.next_platform_summon = 0;
			model.updatePositions(0, 0);
			for (Platform platform : model.getPlatforms()) {
				// The model's own Color instance is returned because kinds are told apart by
				// reference, so an equal new Color would not match.
				if (platform.getColor().equals(kind)) return platform.getColor();
			}
		}
		throw new AssertionError("no platform of " + kind);
	}

	/** The player's speed one tick after landing at 3 on a platform of that kind moving at 1. */
	private double slideOn(Color kind) {
		Platform platform = new Platform(500, 400, 300, 20, kind, 1);
		model.getPlatforms().clear();
		model.getPlatforms().add(platform);
		fallOnto(platform);
		player.setRight_velocity(3);
		model.updatePositions(0, 0);
		return player.getRight_velocity();
	}

	@Test
	public void aBombPlatformGoesOnceThePlayerLeavesIt() {
		// The test takes the last platform after nextLevel to be the bomb that nextLevel adds.
		model.nextLevel();
		Platform bomb = model.getPlatforms().get(model.getPlatforms().size() - 1);
		fallOnto(bomb);
		model.updatePositions(0, 0);
		assertTrue(model.getPlatforms().contains(bomb));
		player.setY_position(100);
		model.updatePositions(0, 0);
		assertFalse(model.getPlatforms().contains(bomb));
	}

	@Test
	public void levelsBeginAtTicks1500And4000And8500() {
		long[] ticks = {1499, 1500, 3999, 4000, 8499, 8500};
		int[] levels = {1, 2, 2, 3, 3, 4};
		for (int i = 0; i < ticks.length; i++) {
			model.updatePositions(ticks[i], 0);
			assertEquals(levels[i], model.getLevel());
		}
	}

	@Test
	public void aPlatformPastX1280IsRemoved() {
		// At speed 1 the first update moves the platform to x 1280, where it is kept, and the
		// second moves it to 1281, where it is removed.
		Platform edge = new Platform(1279, 100, 150, 20, Color.white, 1);
		model.getPlatforms().add(edge);
		model.updatePositions(0, 0);
		assertTrue(model.getPlatforms().contains(edge));
		model.updatePositions(0, 0);
		assertFalse(model.getPlatforms().contains(edge));
	}
}
