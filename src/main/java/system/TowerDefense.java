/*
 * Runs the game: it reads settings from a properties file, builds the field and GameInfo, then per
 * wave generates enemies and asks the player for tower commands under a time limit. The commands
 * are applied to a copy of the field that is kept only if money suffices and a path still exists.
 * Each wave then moves enemies step by step, subtracts damage from life, lets every tower attack
 * and drives the GUI with pauses between phases. Play ends after MAX_WAVE_LEVEL waves or when life
 * reaches zero, and a summary is printed.
 */
package system;

import gui.GUIManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Random;

public final class TowerDefense extends Thread {
	//ゲーム自体に依存する固定値はここに定数として残す
	private static final int FIELD_WIDTH = 20, FIELD_HEIGHT = 10,MOVING_TIME = 2;
	//AIやプレイヤーの依存する情報はconfigファイルに移行
	private AbstractPlayer player;
	private Field field;
	private GameInfo gameInfo;
	/**
	 * Set by readPropertyFile; if the file cannot be read they keep the default 0.
	 */
	private int INITIAL_MONEY,INITIAL_LIFE,MAX_WAVE_LEVEL,NUMBER_OF_ENEMY,RANDOM_SEED;
	private double WEIGHT,HIGH_SPEED_STOP_LEVEL,HIGH_SPEED_WEIGHT;
	private int TIME_LIMIT;
	private List<Command> commands;
	private ArrayList<FieldPoint> deleteTowerList;
	private GUIManager guiManager;
	public TowerDefense(AbstractPlayer player){
		this.player = player;
		// Must run first: the Field needs RANDOM_SEED and GameInfo needs the initial money and
		// life.
		this.readPropertyFile();
		this.field = new Field(FIELD_WIDTH, FIELD_HEIGHT,RANDOM_SEED);
		this.gameInfo = new GameInfo(this.INITIAL_MONEY,this.INITIAL_LIFE,this.field);
		this.guiManager = new GUIManager("タワーディフェンス" , this.player.getPlayerName(),gameInfo);
		this.deleteTowerList = new ArrayList<FieldPoint>();
	}
	//ゲームの開始
	public void startGame(){
		//初期ステージ設置
		Route route = new Route(field);
		while(gameInfo.getWaveLevel() <= this.MAX_WAVE_LEVEL){
			//敵を生成
			EnemyWave enemyWave = this.generateEnemyWave();
			// The player sees a clone through GameInfo; the original is the one moved and
			// attacked.
			gameInfo.setEnemies(enemyWave.clone());
			//コントローラー(プレイヤー)がタワーを設置
			try{
				this.player.setGameInfo(gameInfo);
				//指令を決断
				this.decidePlayersCommands();
				//指令に従って設置できたらルートを更新
				Route newRoute = this.buildTowers(this.commands);
				if(newRoute != null){
					route = newRoute;
				}else{
					this.deleteTowerList.clear();
				}
			}catch(IllegalArgumentException e){
			}catch(Exception e){
			}

			gameInfo.setField(field.clone());
			guiManager.setTowerPlaneGrp(field,this.deleteTowerList);
			guiManager.attackRangeView(gameInfo);
			enemyWave.setRoute(route);
			//移動、攻撃
			this.startWave(enemyWave);
			if(this.isDead()){
				break;
			}
			// Reached only while life is above 0; the level rises last so the next
			// generateEnemyWave uses it.
			gameInfo.addScore();
			gameInfo.addMoney(enemyWave);
			gameInfo.addWaveLevel();
		}
		guiManager.close();
		System.out.println("=============最終結果=============");
		// A full run leaves the level at MAX_WAVE_LEVEL + 1, e.g. 101 for MAX 100, printed as 100;
		// a death breaks before the increment, so that level prints as is.
		if(gameInfo.getWaveLevel() == this.MAX_WAVE_LEVEL + 1) {
			System.out.println("WAVE LEVEL : " + (gameInfo.getWaveLevel()-1));
		}else {
			System.out.println("WAVE LEVEL : " + gameInfo.getWaveLevel());
		}
		System.out.println("LIFE : " + gameInfo.getLife());
		System.out.println("MONEY : " + gameInfo.getMoney());
		System.out.println("SCORE : " + gameInfo.getScore());
		System.out.println("=================================");
	}
	private void readPropertyFile(){
		// Resolved against the working directory. A missing key makes the parse calls throw on
		// null, which is not an IOException and so escapes the constructor.
		String configFile="src/config.properties";
		try{
			Properties config = new Properties();
			try(InputStream inputStream = new FileInputStream(new File(configFile))){
				config.load(inputStream);
			}
			this.INITIAL_LIFE = Integer.parseInt(config.getProperty("INITIAL_LIFE"));
			this.INITIAL_MONEY = Integer.parseInt(config.getProperty("INITIAL_MONEY"));
			this.MAX_WAVE_LEVEL = Integer.parseInt(config.getProperty("MAX_WAVE_LEVEL"));
			this.NUMBER_OF_ENEMY = Integer.parseInt(config.getProperty("NUMBER_OF_ENEMY"));
			this.RANDOM_SEED = Integer.parseInt(config.getProperty("RANDOM_SEED"));
			this.WEIGHT = Double.parseDouble(config.getProperty("WEIGHT"));
			this.HIGH_SPEED_STOP_LEVEL = Double.parseDouble(config.getProperty("HIGH_SPEED_STOP_LEVEL"));
			this.HIGH_SPEED_WEIGHT = Double.parseDouble(config.getProperty("HIGH_SPEED_WEIGHT"));
			this.TIME_LIMIT = Integer.parseInt(config.getProperty("TIME_LIMIT"));
		}catch (IOException e){
			e.printStackTrace();
		}
	}
	//Enemyをウェーブの数値からランダムで生成
	private EnemyWave generateEnemyWave(){
		EnemyWave enemyWave = new EnemyWave();
		int enemyWaveLabel = gameInfo.getWaveLevel();
		//randomの確率変数を取得
		Random rnd;
		// A seed of 0 gives an unseeded Random; any other seed is reused on every call, so each
		// wave draws the same doubles and only the level scaling differs.
		if(this.field.getSeed() == 0) {
			rnd = new Random();
		}else {
			rnd = new Random(field.getSeed());
		}
		//概ねenemyWaveLabelが高い値であるほど強敵が生成される
		for(int enemyNumber=0 ; enemyNumber < this.NUMBER_OF_ENEMY; enemyNumber++){
			double ran = rnd.nextDouble();
			// The cast makes this floating division. With MAX 100, level 50 gives [0, 4), cases 0
			// to 3; level 100 gives [0, 8) plus 1, so cases 1 to 5 and default for 6 and up.
			ran *= (double)(enemyWaveLabel)/MAX_WAVE_LEVEL;
			ran *= 8;
			if(enemyWaveLabel >= 80){
				ran += 1.0;
			}
			switch((int)ran){
			case 0:
				enemyWave.settingEnemy((enemyWaveLabel*2) , 2 , EnemyType.NORMAL);
				break;
			case 1:
				enemyWave.settingEnemy((enemyWaveLabel*2) , 1 , EnemyType.SWIFT);
				break;
			case 2:
				enemyWave.settingEnemy((enemyWaveLabel*2) , 0 , EnemyType.SPEEDY);
				break;
			case 3:
				enemyWave.settingEnemy((enemyWaveLabel*4) , 1 , EnemyType.MIDDLE);
				break;
			case 4:
				enemyWave.settingEnemy((enemyWaveLabel*6) , 2 , EnemyType.TOUGH);
				break;
			case 5:
				enemyWave.settingEnemy((enemyWaveLabel*6) , 1 , EnemyType.RARE);
				break;
			default:
				enemyWave.settingEnemy((enemyWaveLabel*6) , 0 , EnemyType.STRONG);
				break;
			}
		}
		return enemyWave;
	}
	//敵を動かす経路と攻撃すべきタワーを設定
	private Route buildTowers(List<Command> commands){
		this.deleteTowerList.clear();
		// Commands apply to a clone, so any rejection returns null and leaves this.field
		// untouched.
		Field newField = field.clone();
		// Removals have a null type and cost nothing; the whole batch must be affordable before
		// any step is tried.
		int cost=this.calcurateCost(commands);
		if(cost > gameInfo.getMoney()){
			return null;
		}
		for(Command command : commands){
			FieldPoint commandFieldPoint = command.getFieldPoint();
			TowerType commandTowerType = command.getTowerType();
			//タワーを削除
			if(commandTowerType == null){
				// Removing from an empty cell rejects the batch; deleteTowerList may then hold
				// partial entries, which startGame clears.
				if(newField.getTowerTypeAt(commandFieldPoint) == null){
					return null;
				}
				newField.setTowerTypeAt(commandFieldPoint, commandTowerType);
				this.deleteTowerList.add(commandFieldPoint);
			}else{
				if(!newField.canSetTower(commandFieldPoint)){
					return null;
				}
				newField.setTowerTypeAt(commandFieldPoint, commandTowerType);
			}
		}
		Route route = new Route(newField);
		// The layout is committed and money charged only when Route finds a path.
		if(route.existPath()){
			this.field = newField;
			this.gameInfo.deacreaseMoney(cost);
			return route;
		}
		return null;
	}
	private void startWave(EnemyWave enemyWave){
		while(! enemyWave.isAllDeadOrPassed()){
			int currentLife = this.gameInfo.getLife();
			// move returns the life lost in this step, subtracted before any tower fires.
			int damageLife = enemyWave.move();
			this.gameInfo.setLife(currentLife - damageLife);
			if(this.isDead()){
				break;
			}
			EnemyWave newEnemyWave=enemyWave.clone();
			guiManager.setEnemyPlaneGrp(newEnemyWave);
			guiManager.setGameInfoPlane(gameInfo);
			//2回のmovingTime
			for(int i=0;i < this.MOVING_TIME;i++) {
				this.waitHighSwitch();
				guiManager.enemeyMoving(newEnemyWave,MOVING_TIME);
			}
			this.waitHighSwitch();
			enemyWave.flashAttackedEnemyNumberList();
			this.attackEnemyWave(enemyWave);

			newEnemyWave=enemyWave.clone();
			guiManager.setMultiAttackPlane(newEnemyWave);
			guiManager.setSingleAttackPlane(newEnemyWave);
			this.waitHighSwitch();
			guiManager.deleteAttackPlane();
		}
		guiManager.deleteEnemyPlane();
	}
	//ウェーブレベルがHIGH_SPEED_STOP_LEVEL以上で待機時間をWEIGHT
	//HIGH_SPEED_STOP_LEVEL未満で待機時間をHIGH_SPEED_WEIGHT
	private void waitHighSwitch(){
		if(this.gameInfo.getWaveLevel() < this.HIGH_SPEED_STOP_LEVEL) {
			Wait.wait(HIGH_SPEED_WEIGHT);
		}else {
			Wait.wait(WEIGHT);
		}
	}
	private void attackEnemyWave(EnemyWave enemyWave){
		// Scans x outer and y inner, so towers fire in that order within a step, each through a
		// fresh instance.
		for(int w=0 ; w < field.getWidth() ; w++){
			for(int h=0; h< field.getHeight() ; h++){
				AbstractTower tower =this.convertTowerTypeToInstance(field.getTowerTypeAt(w, h));
				if(tower != null){
					tower.attackEnemyWave(w, h, enemyWave,field);
				}
			}
		}
	}
	//ゲームの終了を判定
	private boolean isDead(){
		// Life at or below 0 counts as dead, so overshooting damage still ends the game.
		int life = this.gameInfo.getLife();
		if(life > 0){
			return false;
		}else{
			return true;
		}
	}
	private int calcurateCost(List<Command> commands){
		int cost=0;
		for(Command command : commands){
			AbstractTower tower= this.convertTowerTypeToInstance(command.getTowerType());
			if(tower != null){
				cost += tower.getCost();
			}
		}
		return cost;
	}
	private AbstractTower convertTowerTypeToInstance(TowerType towerType){
		if(towerType == null){
			return null;
		}
		switch(towerType){
		case WEAKTOWER:
			return new WeakTower();
		case STRONGTOWER:
			return new StrongTower();
		case WIDERANGETOWER:
			return new WideRangeTower();
		case BOMBTOWER:
			return new BombTower();
		case HIGHBOMBTOWER:
			return new HighBombTower();
		}
		return null;
	}
	/**
	 * getCommands runs on a helper thread, and the overridden start() blocks for up to TIME_LIMIT
	 * ms. join(0) waits without limit, so TIME_LIMIT 0 disables the timeout. Only a thread that has
	 * finished hands over its commands, so one left running past the limit never sets them.
	 */
	private void decidePlayersCommands(){
		// Cleared so a failure before the helper thread reports leaves null rather than the last
		// wave's commands.
		this.commands = null;
		//プレイヤーの実装次第本家のプログラムが暴走するのを割り込みで回避
		(new Thread(){
			private List<Command> decidedCommands;
			@Override
			public void run(){
				decidedCommands = player.getCommands();
			}
			@Override
			public synchronized void start(){
				super.start();
				try{
					join(TIME_LIMIT);
				}catch(InterruptedException e){
				}
				if(this.isAlive()){
					// interrupt only requests a stop; the player's thread may keep running, but
					// its result is never read.
					this.interrupt();
					commands = null;
				}else{
					commands = decidedCommands;
				}
			};
		}).start();
	}
	private void outputConsole(EnemyWave enemyWave){
		// Indexed [x][y] and printed with y outer so rows of the field appear as lines;
		// outputEnemy writes into the same array first.
		String[][] fieldSituation = new String[field.getWidth()][field.getHeight()];
		for(int w=0 ; w < field.getWidth() ; w++){
			for(int h=0 ; h< field.getHeight() ; h++){
				if(field.getTowerTypeAt(w, h) == null){
					fieldSituation[w][h] = "O";
				}else{
					fieldSituation[w][h] = "T";
				}
			}
		}
		enemyWave.outputEnemy(fieldSituation);
		for(int h=0 ; h< field.getHeight() ; h++){
			for(int w=0 ; w < field.getWidth() ; w++){
				System.out.print(" " + fieldSituation[w][h]);
			}
			System.out.println();
		}
		System.out.println("\n");
	}
	private void outputGui(EnemyWave enemyWave){
	}
}
