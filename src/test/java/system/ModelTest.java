/*
 * Exercises Field, Route, EnemyWave, the towers and GameInfo directly, as TowerDefense joins them.
 * Fields are small and seeded, so blocks and routes repeat. Enemies are placed by setting their
 * route index and state by hand, so tower attacks can be checked without walking them there.
 */
package system;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The field, the route, the enemies' walk and the towers' attacks, joined as TowerDefense joins them.
 */
class ModelTest {

	/**
	 * A 5x3 field with towers at (1,0), (1,1), (3,1) and (3,2): the only shortest route winds
	 * (0,0) down to (0,2), right to (2,2), up to (2,0), right to (4,0) and down to the goal (4,2).
	 */
	private static Field windingField() {
		// Width 5, height 3, seed 1; the start is (0,0) and the goal (4,2).
		Field field = new Field(5, 3, 1);
		for (int[] tower : new int[][] {{1, 0}, {1, 1}, {3, 1}, {3, 2}}) {
			field.setTowerTypeAt(tower[0], tower[1], TowerType.WEAKTOWER);
		}
		return field;
	}

	/**
	 * Reads the arguments as x, y pairs; an odd count throws on the last x.
	 */
	private static List<FieldPoint> points(int... xy) {
		List<FieldPoint> points = new ArrayList<>();
		for (int i = 0; i < xy.length; i += 2) {
			points.add(new FieldPoint(xy[i], xy[i + 1]));
		}
		return points;
	}

	@Test
	void theFieldHasStartGoalAndSeededBlocks() {
		// The same seed must give the same blocks.
		Field field = new Field(20, 10, 7), again = new Field(20, 10, 7);
		assertEquals(FieldState.START, field.getFieldStateAt(0, 0));
		assertEquals(FieldState.GOAL, field.getFieldStateAt(19, 9));
		int blocks = 0;
		for (int x = 0; x < 20; x++) {
			for (int y = 0; y < 10; y++) {
				assertEquals(again.getFieldStateAt(x, y), field.getFieldStateAt(x, y));
				blocks += field.getFieldStateAt(x, y) == FieldState.BLOCK ? 1 : 0;
			}
		}
		// 20*10/10 + 1 = 21 blocks.
		assertEquals(20 * 10 / 10 + 1, blocks);
	}

	@Test
	void theRouteIsTheShortestAroundTowersAndNoneWhenWalledOff() {
		Field field = windingField();
		Route route = new Route(field);
		assertTrue(route.existPath());
		// Eleven cells, winding around the four towers.
		assertEquals(points(0, 0, 0, 1, 0, 2, 1, 2, 2, 2, 2, 1, 2, 0, 3, 0, 4, 0, 4, 1, 4, 2), route.getPath());
		// (2,0) is the seventh cell, at index 6; a tower cell is not on the route.
		assertEquals(6, route.isOnPath(new FieldPoint(2, 0)));
		assertEquals(-1, route.isOnPath(new FieldPoint(1, 1)));

		field.setTowerTypeAt(2, 1, TowerType.WEAKTOWER);
		// (2,1) is the winding route's only way up, so one more tower there leaves no route.
		assertFalse(new Route(field).existPath());
	}

	@Test
	void enemiesEnterOneATurnAndWalkTheRouteToTheGoal() {
		Field field = new Field(5, 3, 1);
		EnemyWave wave = new EnemyWave();
		// Arguments are hp, cooltime and type, as 1107 also shows.
		wave.settingEnemy(5, 0, EnemyType.SPEEDY);
		wave.settingEnemy(5, 0, EnemyType.SPEEDY);
		wave.settingEnemy(5, 2, EnemyType.NORMAL);
		wave.setRoute(new Route(field));
		List<Enemy> enemies = wave.getEnemies();

		List<Integer> goalTurns = new ArrayList<>();
		for (int turn = 1; !wave.isAllDeadOrPassed(); turn++) {
			// move returns the number of enemies that reached the goal on this turn, one life
			// each.
			int damage = wave.move();
			for (int i = 0; i < damage; i++) {
				goalTurns.add(turn);
			}
			if (turn == 1) {
				assertEquals(0, enemies.get(0).getCurrentEnemyIndex());
				assertEquals(EnemyState.WAITING, enemies.get(1).getEnemyState());
			}
		}
		// A 7-cell route: the cooltime-0 enemies enter on turns 1 and 2 and step every turn; the
		// cooltime-2 one enters on turn 3 and steps every third turn.
		assertEquals(List.of(7, 8, 3 + 3 * 6), goalTurns);
		for (Enemy enemy : enemies) {
			assertEquals(EnemyState.PASSED, enemy.getEnemyState());
		}
	}

	@Test
	void anEnemyAtACornerFacesTheRoutesNextStep() {
		EnemyWave wave = new EnemyWave();
		wave.settingEnemy(5, 0, EnemyType.SPEEDY);
		wave.setRoute(new Route(windingField()));
		Enemy enemy = wave.getEnemies().get(0);
		for (int turn = 0; turn < 3; turn++) {
			// Entering takes one move, then two steps reach index 2, which is (0,2).
			wave.move();
		}
		// at (0,2), reached going down; the route turns right to (1,2)
		assertEquals(2, enemy.getCurrentEnemyIndex());
		assertEquals(EnemyDirection.DOWN, enemy.getEnemyDirection());
		assertEquals(EnemyDirection.RIGHT, enemy.getEnemyNextDirection());
		wave.move();
		wave.move();
		// at (2,2), reached going right; next up to (2,1)
		assertEquals(EnemyDirection.RIGHT, enemy.getEnemyDirection());
		assertEquals(EnemyDirection.UP, enemy.getEnemyNextDirection());
	}

	@Test
	void singleAttackHitsTheEnemyNearestTheGoalAndMultiAttackAllInRangeThenKillsPay() {
		Field field = windingField();
		EnemyWave wave = new EnemyWave();
		wave.setRoute(new Route(field));
		// path indices 1, 4 and 2 lie around the tower cell (1,1); index 8 does not
		int[][] enemies = {{1, 2}, {4, 1}, {8, 1}, {2, 1}};
		EnemyType[] types = {EnemyType.NORMAL, EnemyType.SPEEDY, EnemyType.TOUGH, EnemyType.STRONG};
		for (int i = 0; i < enemies.length; i++) {
			wave.settingEnemy(enemies[i][1], 1, types[i]);
			wave.getEnemies().get(i).setCurrentEnemyIndex(enemies[i][0]);
			wave.getEnemies().get(i).setEnemyState(EnemyState.MOVING);
		}

		// Of the enemies in range, the weak tower hits only number 1, the one at the highest path
		// index, 4. Its hp of 1 ends, so it becomes DEAD with its index set to 11, one past the
		// goal.
		new WeakTower().attackEnemyWave(1, 1, wave, field);
		assertEquals(List.of(1), wave.getSingleAttackedEnemyNumberList());
		assertEquals(EnemyState.DEAD, wave.getEnemies().get(1).getEnemyState());
		assertEquals(11, wave.getEnemies().get(1).getCurrentEnemyIndex());

		new BombTower().attackEnemyWave(1, 1, wave, field);
		// The bomb hits the living enemies in range: NORMAL loses 1 of its 2 hp, and STRONG (hp 1)
		// dies. TOUGH at index 8 is out of range and keeps its hp.
		assertEquals(List.of(0, 3), wave.getMultiAttackedEnemyNumberList());
		assertEquals(1, wave.getEnemies().get(0).getHp());
		assertEquals(EnemyState.MOVING, wave.getEnemies().get(0).getEnemyState());
		assertEquals(EnemyState.DEAD, wave.getEnemies().get(3).getEnemyState());
		assertEquals(1, wave.getEnemies().get(2).getHp());

		// SPEEDY 5 + STRONG 20; the living NORMAL and TOUGH pay nothing
		assertEquals(25, wave.calculateMoney());
	}

	@Test
	void eachTowerTypeHasItsCostPowerAndRange() {
		Field field = new Field(20, 10, 7);
		GameInfo gameInfo = new GameInfo(20, 11, field);
		TowerType[] types = TowerType.values();
		// Expected values in TowerType.values() order.
		int[] costs = {5, 100, 50, 100, 1000}, powers = {1, 3, 1, 1, 3};
		for (int i = 0; i < types.length; i++) {
			assertEquals(costs[i], gameInfo.getCost(types[i]), types[i].name());
			assertEquals(powers[i], gameInfo.getAttackPower(types[i]), types[i].name());
		}
		// A 5x5 square minus the tower's own cell gives 24; at the corner (0,0), clipping to the
		// field leaves 3x3 - 1 = 8.
		assertEquals(24, gameInfo.getAttackRange(10, 5, TowerType.WIDERANGETOWER).size());
		assertEquals(8, gameInfo.getAttackRange(0, 0, TowerType.WIDERANGETOWER).size());
		field.setTowerTypeAt(11, 5, TowerType.WEAKTOWER);
		List<FieldPoint> range = gameInfo.getAttackRange(new FieldPoint(10, 5), TowerType.BOMBTOWER);
		// Seven cells: the towered (11,5) is left out of the bomb's range.
		assertEquals(7, range.size());
		assertFalse(range.contains(new FieldPoint(11, 5)));
		// A null type gives null, not an empty list.
		assertNull(gameInfo.getAttackRange(10, 5, null));
	}
}
