/*
 * Shows the game in a Swing window that two threads share. The game thread calls the public
 * methods. Most of them copy what they need from the model into fields guarded by this object's
 * lock, then ask the panel to repaint. The Swing thread draws those copies in paintField under the
 * same lock. The constructor copies the field first, then builds the window on the Swing thread
 * and waits for it, then fills the info labels. Enemy positions are kept as doubles in cell units,
 * so enemeyMoving can slide them part of a cell between repaints.
 */
package gui;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import system.Enemy;
import system.EnemyState;
import system.EnemyWave;
import system.Field;
import system.FieldPoint;
import system.FieldState;
import system.GameInfo;
import system.TowerType;

/**
 * ゲームの画面。TowerDefenseがゲームのスレッドから呼び出すので、渡された情報を写し取って再描画する。
 * 描画はSwingのスレッドがpaintComponentで行う。
 */
public final class GUIManager {
	/**
	 * Pixel side of one cell: a 5x3 field makes a 200x120 panel, and enemy positions in cells are
	 * multiplied by it when painting.
	 */
	private static final int CELL_SIZE = 40;
	/**
	 * Indexed by FieldState.ordinal(), so the colours must follow the enum's order, which the
	 * trailing comment gives.
	 */
	private static final Color[] FIELD_STATE_COLORS = {
		new Color(0xCDE6B4), new Color(0x7A7A7A), new Color(0x8CB8F0), new Color(0xF0A0A0)};//PLAIN,BLOCK,START,GOAL
	/**
	 * Indexed by TowerType.ordinal(); TOWER_LABELS below is a parallel array with the same order.
	 */
	private static final Color[] TOWER_COLORS = {
		new Color(0x3C78D8), new Color(0x1C2A80), new Color(0x2A9D8F), new Color(0xE67E22), new Color(0x8E44AD)};//TowerTypeの順
	private static final String[] TOWER_LABELS = {"W", "S", "R", "B", "H"};
	/**
	 * The range colour has alpha 50, so the cell colour under it still shows through the red tint.
	 */
	private static final Color RANGE_COLOR = new Color(255, 0, 0, 50), ENEMY_COLOR = new Color(0x8B0000),
		DELETED_COLOR = Color.RED, SINGLE_ATTACK_COLOR = Color.YELLOW, MULTI_ATTACK_COLOR = Color.MAGENTA;

	private JFrame frame;
	private JPanel fieldPanel;
	/**
	 * Created in createFrame on the Swing thread and only written there, through invokeLater in
	 * setGameInfoPlane.
	 */
	private JLabel moneyLabel, lifeLabel, waveLabel, scoreLabel;
	//描画する状態。GUIManagerをロックして読み書きする。
	private int width, height;
	private FieldState[][] fieldStates;
	private TowerType[][] towers;
	/**
	 * Cells drawn crossed out; replaced wholesale on each setTowerPlaneGrp.
	 */
	private List<FieldPoint> deletedTowers = new ArrayList<FieldPoint>();
	/**
	 * True for each cell covered by any tower's range; the constructor sizes it so paintField can
	 * index it before attackRangeView is first called.
	 */
	private boolean[][] attackRanges;
	private List<EnemyView> enemyViews = new ArrayList<EnemyView>();
	/**
	 * Enemy numbers (indices into EnemyWave.getEnemies()) to mark; paintField matches them against
	 * EnemyView.number.
	 */
	private List<Integer> singleAttacked = new ArrayList<Integer>(), multiAttacked = new ArrayList<Integer>();

	/**
	 * 描画中の敵1体。numberはEnemyWave.getEnemies()でのインデックス、x,yはマス単位の位置。
	 */
	private static final class EnemyView {
		/**
		 * The number links a view back to its Enemy in enemeyMoving and to the attack lists; hp is
		 * fixed when the view is made, so it changes only on the next setEnemyPlaneGrp.
		 */
		private final int number, hp;
		/**
		 * Mutable doubles so enemeyMoving can add fractions of a cell in place.
		 */
		private double x, y;
		private EnemyView(int number, int hp, FieldPoint point){
			this.number = number;
			this.hp = hp;
			this.x = point.getX();
			this.y = point.getY();
		}
	}

	public GUIManager(String title, String playerName, GameInfo gameInfo){
		// Must run before createFrame, which sizes the panel from width and height.
		this.copyField(gameInfo.getField(), new ArrayList<FieldPoint>());
		this.attackRanges = new boolean[width][height];
		try{
			// invokeAndWait ensures the panel and labels exist before setGameInfoPlane and any
			// later call touches them.
			SwingUtilities.invokeAndWait(() -> this.createFrame(title, playerName));
		}catch(InvocationTargetException e){
			// An exception thrown inside createFrame is rethrown with its own cause rather than
			// the reflective wrapper.
			throw new IllegalStateException("the window could not be opened", e.getCause());
		}catch(InterruptedException e){
			Thread.currentThread().interrupt();
		}
		this.setGameInfoPlane(gameInfo);
	}
	private void createFrame(String title, String playerName){
		frame = new JFrame(title);
		// Closing the window ends the whole JVM, not just the game.
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		fieldPanel = new JPanel(){
			@Override
			protected void paintComponent(Graphics g){
				// super clears the background before paintField draws every cell over it.
				super.paintComponent(g);
				paintField((Graphics2D)g);
			}
		};
		fieldPanel.setPreferredSize(new Dimension(width * CELL_SIZE, height * CELL_SIZE));
		// Left-aligned, with 24 px gaps between labels and 4 px above and below.
		JPanel infoPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 24, 4));
		infoPanel.add(new JLabel("PLAYER : " + playerName));
		moneyLabel = new JLabel();
		lifeLabel = new JLabel();
		waveLabel = new JLabel();
		scoreLabel = new JLabel();
		infoPanel.add(moneyLabel);
		infoPanel.add(lifeLabel);
		infoPanel.add(waveLabel);
		infoPanel.add(scoreLabel);
		frame.add(fieldPanel, BorderLayout.CENTER);
		frame.add(infoPanel, BorderLayout.SOUTH);
		frame.pack();
		// A null argument centres the window on the screen.
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);
	}
	/**
	 * Builds fresh arrays rather than reusing the old ones, so a field of a different size still
	 * fits, and copies the list so later changes by the caller don't reach the drawing.
	 */
	private synchronized void copyField(Field field, List<FieldPoint> deleteTowerList){
		width = field.getWidth();
		height = field.getHeight();
		fieldStates = new FieldState[width][height];
		towers = new TowerType[width][height];
		for(int w = 0; w < width; w++){
			for(int h = 0; h < height; h++){
				fieldStates[w][h] = field.getFieldStateAt(w, h);
				towers[w][h] = field.getTowerTypeAt(w, h);
			}
		}
		deletedTowers = new ArrayList<FieldPoint>(deleteTowerList);
	}
	//タワーと、このウェーブで削除されたマスを表示
	public void setTowerPlaneGrp(Field field, ArrayList<FieldPoint> deleteTowerList){
		// An empty list clears the crosses from the previous wave.
		this.copyField(field, deleteTowerList);
		fieldPanel.repaint();
	}
	//タワーの攻撃範囲を表示
	public void attackRangeView(GameInfo gameInfo){
		// Fills a new grid outside the lock and swaps it in at the end, so paintField never sees a
		// half-filled grid. Towers are read from the live field, not from the copy made by
		// setTowerPlaneGrp.
		Field field = gameInfo.getField();
		boolean[][] ranges = new boolean[field.getWidth()][field.getHeight()];
		for(int w = 0; w < field.getWidth(); w++){
			for(int h = 0; h < field.getHeight(); h++){
				TowerType type = field.getTowerTypeAt(w, h);
				if(type != null){
					for(FieldPoint point : gameInfo.getAttackRange(w, h, type)){
						ranges[point.getX()][point.getY()] = true;
					}
				}
			}
		}
		synchronized(this){
			attackRanges = ranges;
		}
		fieldPanel.repaint();
	}
	//お金、ライフ、ウェーブ、スコアを表示
	public void setGameInfoPlane(GameInfo gameInfo){
		// The text is built on the calling thread, so the Swing thread only reads fixed strings,
		// never the live GameInfo.
		String money = "MONEY : " + gameInfo.getMoney(), life = "LIFE : " + gameInfo.getLife();
		String wave = "WAVE : " + gameInfo.getWaveLevel(), score = "SCORE : " + gameInfo.getScore();
		SwingUtilities.invokeLater(() -> {
			moneyLabel.setText(money);
			lifeLabel.setText(life);
			waveLabel.setText(wave);
			scoreLabel.setText(score);
		});
	}
	//移動中の敵を現在のマスに表示
	public void setEnemyPlaneGrp(EnemyWave enemyWave){
		// Only MOVING enemies are drawn, each at path.get(currentEnemyIndex). The index kept is
		// its place in the full list, not in views, so marks and moving still find it. Replacing
		// the list drops any fractional offsets from enemeyMoving.
		List<Enemy> enemies = enemyWave.getEnemies();
		List<FieldPoint> path = enemyWave.getRoute().getPath();
		List<EnemyView> views = new ArrayList<EnemyView>();
		for(int number = 0; number < enemies.size(); number++){
			Enemy enemy = enemies.get(number);
			if(enemy.getEnemyState() == EnemyState.MOVING){
				views.add(new EnemyView(number, enemy.getHp(), path.get(enemy.getCurrentEnemyIndex())));
			}
		}
		synchronized(this){
			enemyViews = views;
		}
		fieldPanel.repaint();
	}
	//次のターンに進む敵を、次のマスへ1/movingTimeマスずつ動かす
	public void enemeyMoving(EnemyWave enemyWave, int movingTime){
		// Each call moves each eligible view 1/movingTime of a cell, so movingTime calls move it
		// exactly one cell: with movingTime 2, two steps of 0.5. Views are changed in place under
		// the lock.
		List<Enemy> enemies = enemyWave.getEnemies();
		synchronized(this){
			for(EnemyView view : enemyViews){
				Enemy enemy = enemies.get(view.number);
				// Enemies still cooling down, or with no next step, stay put. The null check must
				// come first, because a switch on a null enum throws.
				if(enemy.getRestCooltime() != 0 || enemy.getEnemyNextDirection() == null){
					continue;
				}
				switch(enemy.getEnemyNextDirection()){
				case RIGHT:
					view.x += 1.0 / movingTime;
					break;
				case LEFT:
					view.x -= 1.0 / movingTime;
					break;
				case DOWN:
					view.y += 1.0 / movingTime;
					break;
				case UP:
					view.y -= 1.0 / movingTime;
					break;
				}
			}
		}
		fieldPanel.repaint();
	}
	//単体攻撃された敵に印をつける
	public void setSingleAttackPlane(EnemyWave enemyWave){
		synchronized(this){
			// Copied, so later additions to the wave's list show only after the next call.
			singleAttacked = new ArrayList<Integer>(enemyWave.getSingleAttackedEnemyNumberList());
		}
		fieldPanel.repaint();
	}
	//範囲攻撃された敵に印をつける
	public void setMultiAttackPlane(EnemyWave enemyWave){
		synchronized(this){
			multiAttacked = new ArrayList<Integer>(enemyWave.getMultiAttackedEnemyNumberList());
		}
		fieldPanel.repaint();
	}
	public void deleteAttackPlane(){
		synchronized(this){
			// Only the marks are cleared; enemy views stay.
			singleAttacked = new ArrayList<Integer>();
			multiAttacked = new ArrayList<Integer>();
		}
		fieldPanel.repaint();
	}
	public void deleteEnemyPlane(){
		synchronized(this){
			// Marks left in singleAttacked and multiAttacked draw nothing once no view carries
			// their number.
			enemyViews = new ArrayList<EnemyView>();
		}
		fieldPanel.repaint();
	}
	public void close(){
		// Disposes the window without exiting the JVM.
		frame.dispose();
	}
	/**
	 * Drawn in layers, each covering the one before: ground, grid line, range tint, tower, then
	 * the crosses, then the enemies and their marks. Holding the lock gives one consistent set of
	 * fields.
	 */
	private synchronized void paintField(Graphics2D g){
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, CELL_SIZE / 3));
		for(int w = 0; w < width; w++){
			for(int h = 0; h < height; h++){
				int x = w * CELL_SIZE, y = h * CELL_SIZE;
				g.setColor(FIELD_STATE_COLORS[fieldStates[w][h].ordinal()]);
				g.fillRect(x, y, CELL_SIZE, CELL_SIZE);
				g.setColor(Color.GRAY);
				g.drawRect(x, y, CELL_SIZE, CELL_SIZE);
				if(attackRanges[w][h]){
					g.setColor(RANGE_COLOR);
					g.fillRect(x, y, CELL_SIZE, CELL_SIZE);
				}
				if(towers[w][h] != null){
					int type = towers[w][h].ordinal();
					g.setColor(TOWER_COLORS[type]);
					// Inset 4 px, so the tower is a 32x32 rounded square, with corner arcs 8 px
					// across.
					g.fillRoundRect(x + 4, y + 4, CELL_SIZE - 8, CELL_SIZE - 8, 8, 8);
					g.setColor(Color.WHITE);
					// Offsets of -5 and +6 place the one-letter label roughly at the centre:
					// baseline at (x+15, y+26).
					g.drawString(TOWER_LABELS[type], x + CELL_SIZE / 2 - 5, y + CELL_SIZE / 2 + 6);
				}
			}
		}
		// The 3 px stroke also stays set for the attack marks drawn later.
		g.setStroke(new BasicStroke(3));
		g.setColor(DELETED_COLOR);
		for(FieldPoint point : deletedTowers){
			int x = point.getX() * CELL_SIZE, y = point.getY() * CELL_SIZE;
			// Two diagonals, inset 6 px from the corners, form an X that crosses at the cell
			// centre.
			g.drawLine(x + 6, y + 6, x + CELL_SIZE - 6, y + CELL_SIZE - 6);
			g.drawLine(x + CELL_SIZE - 6, y + 6, x + 6, y + CELL_SIZE - 6);
		}
		for(EnemyView view : enemyViews){
			// A fractional position is rounded to pixels: x 1.5 cells gives 60 px.
			int x = (int)Math.round(view.x * CELL_SIZE), y = (int)Math.round(view.y * CELL_SIZE);
			g.setColor(ENEMY_COLOR);
			// A 24 px circle in the middle of the cell, with hp written in white from x+12.
			g.fillOval(x + 8, y + 8, CELL_SIZE - 16, CELL_SIZE - 16);
			g.setColor(Color.WHITE);
			g.drawString(String.valueOf(view.hp), x + 12, y + CELL_SIZE / 2 + 5);
			// A multi mark is a square inset 3 px, and a single mark is a circle inset 4 px; an
			// enemy hit both ways gets both.
			if(multiAttacked.contains(view.number)){
				g.setColor(MULTI_ATTACK_COLOR);
				g.drawRect(x + 3, y + 3, CELL_SIZE - 6, CELL_SIZE - 6);
			}
			if(singleAttacked.contains(view.number)){
				g.setColor(SINGLE_ATTACK_COLOR);
				g.drawOval(x + 4, y + 4, CELL_SIZE - 8, CELL_SIZE - 8);
			}
		}
	}
}
