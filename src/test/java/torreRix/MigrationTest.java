/*
 * Plays the game end to end through the window the controller wires up, with a fresh model, view
 * and controller for each test. Each setup step and check runs on the Swing event thread through
 * invokeAndWait, so it never interleaves with the timer's ticks, while waitFor polls a condition
 * until it holds or five seconds pass. Buttons are found by their text anywhere in the component
 * tree, and key and mouse events are handed straight to the listeners registered on the view.
 * Whether the game clock runs is judged by whether the first platform's x position grows.
 */
package torreRix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Plays the game through the window: buttons are clicked, keys and clicks go to the listeners the
 * controller registered on the window, and every step runs on the event thread beside the timer.
 */
public class MigrationTest {
	private Migration_Model model;
	private Migration_View view;

	/**
	 * Building on the event thread means the fields are set before any test method reads them.
	 */
	@Before
	public void open() throws Exception {
		run(() -> {
			model = new Migration_Model();
			view = new Migration_View();
			new Migration_Controller(model, view);
			view.setVisible(true);
		});
	}

	@After
	public void close() throws Exception {
		// Disposing the window here keeps frames from piling up across tests, which
		// startOpensTheIntroScreen relies on to find its own frame.
		run(() -> view.dispose());
	}

	@Test
	public void startOpensTheIntroScreen() throws Exception {
		// The frames that exist before main runs are noted, so the one frame main adds can be told
		// apart.
		List<Frame> before = Arrays.asList(Frame.getFrames());
		run(() -> Migration.main(new String[0]));
		Migration_View started = null;
		for (Frame frame : Frame.getFrames()) {
			if (!before.contains(frame)) started = (Migration_View) frame;
		}
		assertEquals("Migration!", started.getTitle());
		assertTrue(started.isShowing());
		assertTrue(started.getKeyListeners()[0] instanceof Migration_Controller);
		assertEquals(0, started.getPanel());
		started.dispose();
	}

	@Test
	public void startGameShowsAFreshGameThatTicks() throws Exception {
		run(() -> {
			// Emptying the list first shows that starting builds a new platform list, whose first
			// platform the test expects to be 300 wide.
			model.getPlatforms().clear();
			press("StartGame");
		});
		assertEquals(1, view.getPanel());
		assertEquals(300, (int) get(() -> model.getPlatforms().get(0).getX_dimension()));
		assertTicking(true);
	}

	@Test
	public void keysJumpAndMoveThePlayer() throws Exception {
		run(() -> press("StartGame"));
		// Restarting before each key puts every jump key into the same state, and each first press
		// is expected to give an upward speed of 10 with one air jump left.
		for (int jump : new int[] {KeyEvent.VK_SPACE, KeyEvent.VK_W, KeyEvent.VK_UP}) {
			run(() -> {
				model.restart();
				key(jump, true);
				assertEquals(10, model.getPlayer().getUpwards_velocity(), 0);
				assertEquals(1, model.getAirJumps());
			});
		}
		run(() -> key(KeyEvent.VK_W, true));
		// Waiting until ticks slow the rise below 5 makes sure the next press happens in the air.
		waitFor(() -> model.getPlayer().getUpwards_velocity() < 5);
		run(() -> {
			double rising = model.getPlayer().getUpwards_velocity();
			key(KeyEvent.VK_SPACE, true);
			assertEquals(rising, model.getPlayer().getUpwards_velocity(), 0);
			assertEquals(0, model.getAirJumps());
		});
		// Each pair is a right key then a left key: hold right until speed passes 3, swap to left
		// until it drops below -3, then release.
		int[][] rightLeft = {{KeyEvent.VK_D, KeyEvent.VK_A}, {KeyEvent.VK_RIGHT, KeyEvent.VK_LEFT}};
		for (int[] keys : rightLeft) {
			run(() -> key(keys[0], true));
			waitFor(() -> model.getPlayer().getRight_velocity() > 3);
			run(() -> {
				key(keys[0], false);
				key(keys[1], true);
			});
			waitFor(() -> model.getPlayer().getRight_velocity() < -3);
			run(() -> key(keys[1], false));
		}
	}

	@Test
	public void escapePausesAndEscapeOrAClickResumes() throws Exception {
		run(() -> press("StartGame"));
		// Each round pauses with Escape first, then resumes once by Escape and once by a click.
		for (Runnable resume : new Runnable[] {() -> key(KeyEvent.VK_ESCAPE, true), this::click}) {
			run(() -> key(KeyEvent.VK_ESCAPE, true));
			assertTrue(view.getPause());
			assertTicking(false);
			run(resume);
			assertFalse(view.getPause());
			assertEquals(1, view.getPanel());
			assertTicking(true);
		}
	}

	@Test
	public void aLevelRiseShowsTheUpgradesUntilAClick() throws Exception {
		run(() -> press("StartGame"));
		// A tick count of 1500 is where level 2 begins, so the view is expected to move to the
		// upgrades screen, panel 3.
		run(() -> model.updatePositions(1500, 0));
		waitFor(() -> view.getPanel() == 3);
		assertTicking(false);
		run(this::click);
		assertEquals(1, view.getPanel());
		assertTicking(true);
		assertEquals(2, model.getLevel());
	}

	@Test
	public void deathRestartsOnAClickOrEscapeAndKeepsTheBestTime() throws Exception {
		run(() -> press("StartGame"));
		Platform first = get(() -> model.getPlatforms().get(0));
		// Letting the first platform travel past x 550 gives the clock enough ticks that the
		// recorded best time is at least 10.
		waitFor(() -> first.getX_position() > 550);
		run(() -> {
			model.getPlayer().setY_position(700);
			model.updatePositions(1500, 0);
			assertTrue(model.getDeath());
		});
		run(() -> {
			click();
			assertFalse(model.getDeath());
			assertEquals(1, model.getLevel());
			// Dropping the player low again lets the timer's own next tick cause the death that
			// waitFor then sees.
			model.getPlayer().setY_position(700);
		});
		long best = view.highScore;
		assertTrue(best >= 10);
		waitFor(model::getDeath);
		// On the death screen Escape restarts instead of pausing, and the short second run must
		// leave the best time as it was.
		run(() -> key(KeyEvent.VK_ESCAPE, true));
		assertFalse(model.getDeath());
		assertFalse(view.getPause());
		assertEquals(best, view.highScore);
	}

	@Test
	public void instructionsAndCreditsReturnToTheIntroOnAClick() throws Exception {
		run(() -> press("Instructions"));
		assertEquals(5, view.getPanel());
		run(this::click);
		assertEquals(0, view.getPanel());
		run(() -> press("Credits"));
		assertEquals(4, view.getPanel());
		run(this::click);
		assertEquals(0, view.getPanel());
	}

	@Test
	public void eachUpgradeChangesTheModelUntilARestart() throws Exception {
		run(() -> press("StartGame"));
		upgrade("Increase Acceleration");
		assertEquals(1.7, model.horizontal_acceleration, 1e-9);
		upgrade("Increase Friction");
		assertEquals(0.4, model.default_friction, 1e-9);
		upgrade("Increase Air Jumps");
		upgrade("Increase Jump Height");
		// Putting the player on the first platform with no vertical speed makes this tick a
		// landing, which refills the air jumps to 3 now that one upgrade added a jump.
		run(() -> {
			Platform first = model.getPlatforms().get(0);
			model.getPlayer().setX_position(first.getX_position() + 50);
			model.getPlayer().setY_position(first.getY_position() - 10);
			model.getPlayer().setUpwards_velocity(0);
			model.updatePositions(0, 0);
			assertEquals(3, model.getAirJumps());
			model.playerJump();
			assertEquals(15, model.getPlayer().getUpwards_velocity(), 0);
		});
		upgrade("Decrease Gravity");
		assertEquals(-0.2, model.gravity_acceleration, 1e-9);
		run(() -> model.getPlayer().setY_position(700));
		waitFor(model::getDeath);
		run(this::click);
		// After dying and restarting, every upgrade button is expected to be enabled again.
		for (String upgrade : new String[] {"Increase Acceleration", "Increase Friction", "Increase Air Jumps", "Increase Jump Height", "Decrease Gravity"}) {
			assertTrue(button(view, upgrade).isEnabled());
		}
	}

	/** Shows the upgrades screen as a level rise does, then takes the upgrade. */
	private void upgrade(String name) throws Exception {
		// nextLevel shows the upgrades screen directly, without waiting for a level rise, and a
		// taken upgrade's button is disabled.
		run(() -> {
			view.nextLevel();
			press(name);
			assertFalse(button(view, name).isEnabled());
		});
		assertEquals(1, view.getPanel());
	}

	/** Checks whether the clock runs, by the first platform's movement. */
	private void assertTicking(boolean ticking) throws Exception {
		// The platform object is kept, so later reads follow that same platform even if the list
		// changes.
		Platform first = get(() -> model.getPlatforms().get(0));
		int x = get(first::getX_position);
		if (ticking) {
			waitFor(() -> first.getX_position() > x);
		} else {
			// When the clock should be stopped, 200 ms without any movement counts as proof.
			Thread.sleep(200);
			assertEquals(x, (int) get(first::getX_position));
		}
	}

	private void press(String name) {
		button(view, name).doClick();
	}

	/**
	 * Depth-first search through nested containers, returning null when no button has that text,
	 * so press then fails with a NullPointerException.
	 */
	private static JButton button(Container container, String name) {
		for (Component child : container.getComponents()) {
			if (child instanceof JButton && ((JButton) child).getText().equals(name)) return (JButton) child;
			if (child instanceof Container) {
				JButton found = button((Container) child, name);
				if (found != null) return found;
			}
		}
		return null;
	}

	/**
	 * Calling the listeners directly instead of posting to the event queue makes the effect happen
	 * before run returns.
	 */
	private void key(int code, boolean pressed) {
		KeyEvent event = new KeyEvent(view, pressed ? KeyEvent.KEY_PRESSED : KeyEvent.KEY_RELEASED, 0, 0, code, KeyEvent.CHAR_UNDEFINED);
		for (KeyListener listener : view.getKeyListeners()) {
			if (pressed) listener.keyPressed(event);
			else listener.keyReleased(event);
		}
	}

	private void click() {
		MouseEvent event = new MouseEvent(view, MouseEvent.MOUSE_PRESSED, 0, 0, 100, 100, 1, false);
		for (MouseListener listener : view.getMouseListeners()) listener.mousePressed(event);
	}

	/**
	 * Wrapping the action as a Callable lets an assertion failure inside it come back out of
	 * task.get.
	 */
	private static void run(Runnable action) throws Exception {
		get(() -> {
			action.run();
			return null;
		});
	}

	private static <T> T get(Callable<T> read) throws Exception {
		FutureTask<T> task = new FutureTask<T>(read);
		// invokeAndWait blocks until the task has run; FutureTask catches anything thrown, and get
		// rethrows it wrapped in an ExecutionException.
		SwingUtilities.invokeAndWait(task);
		return task.get();
	}

	/**
	 * Polls every 10 ms and fails with "timed out" once five seconds have passed without the
	 * condition holding.
	 */
	private static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 5000;
		while (!get(condition)) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(10);
		}
	}
}
