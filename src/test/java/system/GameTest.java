package system;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.function.IntFunction;

import org.junit.jupiter.api.Test;

/**
 * Whole games through TowerDefense.startGame(), with the settings in src/test/game/src/config.properties:
 * money 20, life 11, 8 waves of 2 enemies, seed 7 (the route runs along the top row and down the
 * right column), waits of 0 s below wave 6 and 0.005 s from there on, a time limit of 500 ms.
 */
class GameTest {

	/** What the player saw of the shared GameInfo at the start of one wave. */
	private record Seen(int wave, int money, int life, int score, Field field, EnemyWave enemies, long nanos) {
	}

	/** A player that records each wave and answers with the orders the test gives it. */
	private static final class RecordingPlayer extends AbstractPlayer {
		final List<Seen> seen = new ArrayList<>();
		private final IntFunction<List<Command>> orders;

		RecordingPlayer(IntFunction<List<Command>> orders) {
			this.orders = orders;
		}

		@Override
		public String getPlayerName() {
			return "test player";
		}

		@Override
		public List<Command> getCommands() {
			seen.add(new Seen(gameInfo.getWaveLevel(), gameInfo.getMoney(), gameInfo.getLife(), gameInfo.getScore(),
					gameInfo.getField(), gameInfo.getEnemies(), System.nanoTime()));
			return orders.apply(gameInfo.getWaveLevel());
		}
	}

	/** Plays a whole game and returns what it printed. */
	private static String play(AbstractPlayer player) {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
		try {
			new TowerDefense(player).startGame();
		} finally {
			System.setOut(out);
		}
		return printed.toString(StandardCharsets.UTF_8);
	}

	private static Command build(int x, int y) {
		return new Command(new FieldPoint(x, y), TowerType.WEAKTOWER);
	}

	private static boolean hasNoTower(Field field) {
		for (int x = 0; x < field.getWidth(); x++) {
			for (int y = 0; y < field.getHeight(); y++) {
				if (field.getTowerTypeAt(x, y) != null) {
					return false;
				}
			}
		}
		return true;
	}

	@Test
	void withoutTowersEveryEnemyPassesUntilLifeIsGoneAndLaterWavesRunSlower() {
		RecordingPlayer player = new RecordingPlayer(wave -> new ArrayList<>());
		String printed = play(player);
		long end = System.nanoTime();

		// Life 11 loses 2 a wave: 9, 7, 5, 3, 1 after waves 1 to 5; wave 6 ends the game and is not scored.
		int[] lives = {11, 9, 7, 5, 3, 1};
		assertEquals(6, player.seen.size());
		for (int i = 0; i < lives.length; i++) {
			Seen seen = player.seen.get(i);
			assertEquals(i + 1, seen.wave());
			assertEquals(lives[i], seen.life());
			assertEquals(20, seen.money());
			assertEquals(2, seen.enemies().getEnemies().size());
		}
		assertEquals(9 * 1 + 7 * 2 + 5 * 3 + 3 * 4 + 1 * 5 + 5 * 20, player.gameInfo.getScore());
		assertTrue(player.gameInfo.getLife() <= 0);
		assertTrue(printed.contains("WAVE LEVEL : 6"), printed);
		assertTrue(printed.contains("MONEY : 20"), printed);
		assertTrue(printed.contains("SCORE : 155"), printed);
		assertTrue(printed.contains("LIFE : " + player.gameInfo.getLife()), printed);

		// From wave 6 on every step waits 4 x 0.005 s, and the first enemy needs 28 steps to the goal.
		long fastWave = player.seen.get(2).nanos() - player.seen.get(1).nanos();
		long slowWave = end - player.seen.get(5).nanos();
		assertTrue(slowWave >= 28 * 4 * 5_000_000L, "wave 6 took " + slowWave + " ns");
		assertTrue(fastWave < 28 * 4 * 5_000_000L, "wave 2 took " + fastWave + " ns");
	}

	@Test
	void towersAreBuiltAndRemovedAndKillsArePaidAfterTheScore() {
		RecordingPlayer player = new RecordingPlayer(wave -> switch (wave) {
			case 1 -> List.of(build(1, 1), build(2, 1), build(4, 1), build(5, 1));
			case 2 -> List.of(new Command(new FieldPoint(5, 1), null));
			default -> new ArrayList<>();
		});
		play(player);

		Seen first = player.seen.get(0), second = player.seen.get(1);
		// With 8 waves, wave 1 has only NORMAL enemies of HP 2 x level.
		for (Enemy enemy : first.enemies().getEnemies()) {
			assertEquals(EnemyType.NORMAL, enemy.getEnemyType());
			assertEquals(2, enemy.getHp());
		}
		assertEquals(TowerType.WEAKTOWER, second.field().getTowerTypeAt(1, 1));
		assertEquals(11, second.life());
		// Score: life 11 x wave 1 + money 0 left after the towers; then 1 for each NORMAL killed.
		assertEquals(11, second.score());
		assertEquals(2, second.money());
		assertNull(player.seen.get(2).field().getTowerTypeAt(5, 1));
		assertEquals(TowerType.WEAKTOWER, player.seen.get(2).field().getTowerTypeAt(4, 1));
		// From wave 2 on nothing is bought (a removal is free): the score adds life x wave + money.
		for (int i = 1; i + 1 < player.seen.size(); i++) {
			Seen before = player.seen.get(i), after = player.seen.get(i + 1);
			assertEquals(before.wave() + 1, after.wave());
			assertEquals(before.score() + after.life() * before.wave() + before.money(), after.score());
			assertTrue(after.money() >= before.money());
		}
	}

	@Test
	void aLateOrFailingPlayerBuildsNothingThatWave() {
		Semaphore finishLate = new Semaphore(0);
		Thread[] late = new Thread[1];
		RecordingPlayer player = new RecordingPlayer(wave -> {
			if (wave == 1) {
				// Late past the limit, and deaf to the interrupt: it finishes only during wave 2.
				late[0] = Thread.currentThread();
				finishLate.acquireUninterruptibly();
				return List.of(build(10, 5));
			}
			if (wave == 2) {
				finishLate.release();
				try {
					late[0].join();
				} catch (InterruptedException e) {
				}
				throw new IllegalStateException("the player fails");
			}
			return wave == 3 ? List.of(build(10, 5)) : new ArrayList<>();
		});
		play(player);

		assertTrue(hasNoTower(player.seen.get(1).field()));
		assertEquals(20, player.seen.get(1).money());
		assertTrue(hasNoTower(player.seen.get(2).field()));
		assertEquals(20, player.seen.get(2).money());
		assertEquals(TowerType.WEAKTOWER, player.seen.get(3).field().getTowerTypeAt(10, 5));
		assertEquals(15, player.seen.get(3).money());
	}

	@Test
	void aRejectedOrderListIsDroppedWholeAndChargesNothing() {
		FieldPoint free = new FieldPoint(10, 5);
		RecordingPlayer player = new RecordingPlayer(wave -> switch (wave) {
			// over budget: 5 x 5 > 20
			case 1 -> List.of(build(10, 5), build(11, 5), build(12, 5), build(13, 5), build(14, 5));
			// not a free PLAIN cell: a BLOCK, the start, a cell ordered twice
			case 2 -> List.of(build(10, 5), build(5, 0));
			case 3 -> List.of(build(10, 5), build(0, 0));
			case 4 -> List.of(build(10, 5), build(10, 5));
			// removing an empty cell
			case 5 -> List.of(build(10, 5), new Command(new FieldPoint(11, 5), null));
			// no route left from the start
			case 6 -> List.of(build(1, 0), build(0, 1));
			default -> new ArrayList<>();
		});
		play(player);

		for (int wave = 2; wave <= 6; wave++) {
			Seen seen = player.seen.get(wave - 1);
			assertTrue(hasNoTower(seen.field()), "wave " + wave);
			assertEquals(20, seen.money(), "wave " + wave);
		}
		assertTrue(hasNoTower(player.gameInfo.getField()));
		assertEquals(20, player.gameInfo.getMoney());
		assertNull(player.gameInfo.getField().getTowerTypeAt(free));
	}
}
