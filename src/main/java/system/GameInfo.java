/*
 * Holds one game's running totals (money, life, wave level, score), the current field and the
 * enemy wave, and answers cost, power and range questions for a tower type by building a throwaway
 * tower. TowerDefense drives it each wave: setEnemies and setField before play, setLife during the
 * wave, then addScore, addMoney and addWaveLevel in that order. Because of that order, the score
 * is computed from the money held before the wave's reward.
 */
package system;

import java.util.List;

public final class GameInfo implements Cloneable{
		/**
		 * obtainScore, obtainMoney and paidMoney hold only the latest change, overwritten on each
		 * call, not running sums.
		 */
		private int money,life,waveLevel,score,obtainScore,obtainMoney,paidMoney;
		private Field field;
		private EnemyWave enemyWave;
		public GameInfo(int money,int life,Field field){
		this.money=money;
		this.life=life;
		this.waveLevel=1;
		this.score=0;
		this.obtainMoney=0;
		this.obtainScore=0;
		this.paidMoney=0;
		this.field=field;
		}
		public int getMoney(){
			return this.money;
		}
		private void setMoney(int money){
			this.money=money;
		}
		/**
		 * Takes the reward from enemyWave.calculateMoney, keeps it as obtainMoney and adds it to
		 * money.
		 */
		protected void addMoney(EnemyWave enemyWave){
			this.obtainMoney = enemyWave.calculateMoney();
			this.setMoney(this.money + this.obtainMoney);
		}
		public int getLife(){
			return this.life;
		}
		protected void setLife(int life){
			this.life = life;
		}
		public int getWaveLevel(){
			return this.waveLevel;
		}
		public int getScore(){
			return this.score;
		}
		private void setScore(int score){
			this.score = score;
		}
		protected void addScore(){
			this.setScore(this.getScore() + this.calcurateScore());
		}
		protected int getObtainScore(){
			return this.obtainScore;
		}
		protected int getObtainMoney(){
			return this.obtainMoney;
		}
		protected int getPaidMoney(){
			return this.paidMoney;
		}
		public Field getField(){
			return this.field;
		}
		protected void setField(Field field){
			this.field=field;
		}
		public EnemyWave getEnemies(){
			return this.enemyWave;
		}
		protected void setEnemies(EnemyWave enemyWave){
			this.enemyWave=enemyWave;
		}
		//必ずスコア付与前に計算
		protected int calcurateScore(){
			// Example: life 10, wave level 3 and money 50 give 10*3+50 = 80, which is also kept in
			// obtainScore.
			this.obtainScore=this.life * this.waveLevel +this.money;
			return obtainScore;
		}
		protected void addWaveLevel(){
			this.waveLevel += 1;
		}
		/**
		 * paidMoney keeps only this charge; buildTowers calls this once per accepted batch with
		 * the batch total.
		 */
		protected void deacreaseMoney(int paidMoney){
			this.paidMoney = paidMoney;
			this.money-=paidMoney;
		}
		public int getCost(TowerType towerType){
			AbstractTower tower = this.convertTowerTypeToInstance(towerType);
			if(tower != null){
				return tower.getCost();
			}
			return 0;
		}
		public int getAttackPower(TowerType towerType){
			AbstractTower tower = this.convertTowerTypeToInstance(towerType);
			if(tower != null){
				return tower.getAttackPower();
			}
			return 0;
		}
		/**
		 * Returns null for a null or unmatched type; otherwise delegates to the coordinate
		 * overload, which builds its own tower.
		 */
		public List<FieldPoint> getAttackRange(FieldPoint fieldPoint, TowerType towerType){
			AbstractTower tower = this.convertTowerTypeToInstance(towerType);
			if(tower == null){
				return null;
			}
			return this.getAttackRange(fieldPoint.getX(), fieldPoint.getY(), towerType);
		}
		public List<FieldPoint> getAttackRange(int x, int y, TowerType type){
			AbstractTower tower = this.convertTowerTypeToInstance(type);
			if(tower != null){
				return tower.calculateAttackRange(x, y, this.field);
			}
			return null;
		}
		/**
		 * A fresh tower per call, so each lookup reads the class's static values; null or
		 * unmatched types give null, which callers turn into 0 or null.
		 */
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
}
