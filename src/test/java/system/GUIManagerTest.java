/*
 * Drives a GUIManager through the calls TowerDefense makes, and checks each call by painting the
 * field panel into an image and reading pixels. Colours are compared before and after a call,
 * never against fixed RGB values. The window is found among Frame.getFrames() by its title, and
 * the content pane's first component is taken as the field panel. A display is needed.
 */
package system;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.awt.Component;
import java.awt.Frame;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import gui.GUIManager;

/**
 * The window, driven as TowerDefense drives it, read back from what its field panel paints.
 */
class GUIManagerTest {

	private Component fieldPanel;
	private int cellSize;

	/** Paints the field panel and returns the colour at (dx,dy) inside each cell of the list. */
	private List<Integer> colours(int dx, int dy, FieldPoint... cells) throws Exception {
		// An RGB image the size of the panel; painting it on the Swing thread runs paintField as a
		// real repaint would.
		BufferedImage image = new BufferedImage(fieldPanel.getWidth(), fieldPanel.getHeight(), BufferedImage.TYPE_INT_RGB);
		SwingUtilities.invokeAndWait(() -> fieldPanel.paint(image.getGraphics()));
		List<Integer> colours = new ArrayList<>();
		for (FieldPoint cell : cells) {
			// Samples the pixel at offset (dx, dy) inside each cell.
			colours.add(image.getRGB(cell.getX() * cellSize + dx, cell.getY() * cellSize + dy));
		}
		return colours;
	}

	@Test
	void theWindowShowsTheFieldTowersRangesEnemiesAndAttacks() throws Exception {
		Field field = new Field(5, 3, 1);
		GameInfo gameInfo = new GameInfo(20, 11, field);
		GUIManager gui = new GUIManager("タワーディフェンス", "test player", gameInfo);
		JFrame frame = (JFrame) Arrays.stream(Frame.getFrames())
				.filter(f -> f.isDisplayable() && f.getTitle().equals("タワーディフェンス")).findFirst().orElseThrow();
		fieldPanel = frame.getContentPane().getComponent(0);
		// Derives the cell size from the 5-column preferred width instead of assuming it.
		cellSize = fieldPanel.getPreferredSize().width / 5;
		// The centre lies on the tower and the X's crossing. top (10 px for 40 px cells) lies
		// inside the enemy oval but above its hp text.
		int centre = cellSize / 2, top = cellSize / 4;
		FieldPoint start = new FieldPoint(0, 0), goal = new FieldPoint(4, 2), tower = new FieldPoint(2, 2),
				removed = new FieldPoint(4, 0), inRange = new FieldPoint(1, 2), plain = new FieldPoint(3, 0);
		List<Integer> empty = colours(centre, centre, start, goal, tower, removed, inRange, plain);
		assertNotEquals(empty.get(0), empty.get(1));
		// Start, goal and a plain cell must be painted differently.
		assertNotEquals(empty.get(0), empty.get(5));

		field.setTowerTypeAt(2, 2, TowerType.WEAKTOWER);
		gui.setTowerPlaneGrp(field, new ArrayList<>(List.of(removed)));
		gui.attackRangeView(gameInfo);
		List<Integer> built = colours(centre, centre, start, goal, tower, removed, inRange, plain);
		// Start and goal keep their colours; the tower, the cross and the range tint change their
		// cells, while (3,0) is out of the weak tower's range.
		assertEquals(empty.subList(0, 2), built.subList(0, 2));
		assertNotEquals(empty.get(2), built.get(2));
		assertNotEquals(empty.get(3), built.get(3));
		assertNotEquals(empty.get(4), built.get(4));
		assertEquals(empty.get(5), built.get(5));

		// one enemy of cooltime 0 two steps along the route; it is drawn at path[1] and slides to path[2]
		EnemyWave wave = new EnemyWave();
		wave.settingEnemy(9, 0, EnemyType.SPEEDY);
		Route route = new Route(field);
		wave.setRoute(route);
		wave.move();
		wave.move();
		FieldPoint here = route.getPath().get(1), next = route.getPath().get(2);
		List<Integer> before = colours(centre, top, here, next);
		gui.setEnemyPlaneGrp(wave);
		List<Integer> drawn = colours(centre, top, here, next);
		assertNotEquals(before.get(0), drawn.get(0));
		assertEquals(before.get(1), drawn.get(1));
		// With movingTime 2, two calls of half a cell each carry the enemy exactly from here to
		// next.
		gui.enemeyMoving(wave, 2);
		gui.enemeyMoving(wave, 2);
		List<Integer> moved = colours(centre, top, here, next);
		assertEquals(before.get(0), moved.get(0));
		assertEquals(drawn.get(0), moved.get(1));

		wave.getSingleAttackedEnemyNumberList().add(0);
		gui.setSingleAttackPlane(wave);
		// 4 px from the top meets the single-attack circle's 3 px stroke; 3 px, at 775, meets the
		// multi square.
		int single = colours(centre, 4, next).get(0);
		gui.deleteAttackPlane();
		int unmarked = colours(centre, 4, next).get(0);
		wave.getMultiAttackedEnemyNumberList().add(0);
		gui.setMultiAttackPlane(wave);
		int multi = colours(centre, 3, next).get(0);
		assertNotEquals(unmarked, single);
		assertNotEquals(single, multi);

		gui.deleteEnemyPlane();
		// With the views gone, both cells look as they did before any enemy was drawn.
		assertEquals(before, colours(centre, top, here, next));
		gui.close();
		assertFalse(frame.isDisplayable());
	}
}
