/*
 * Cheapest tower, cost 5 and power 1, hitting the eight surrounding cells through
 * EnemyWave.singleAttack.
 */
package system;

import java.util.ArrayList;
import java.util.List;

public final class WeakTower extends AbstractTower {
	/**
	 * Static, so every instance and every lookup shares the same values.
	 */
	private static int cost=5,attack=1;
	//キングムーブの向きだけ攻撃する
	@Override
	protected void attackEnemyWave(FieldPoint fieldPoint,EnemyWave enemyWave,Field field){
		this.attackEnemyWave(fieldPoint.getX() , fieldPoint.getY() , enemyWave , field);
	}
	@Override
	protected void attackEnemyWave(int x, int y, EnemyWave enemyWave, Field field) {
		//キングムーブだけを考慮して攻撃する
		List<FieldPoint> attackRanges= this.calculateAttackRange(x, y, field);
		// Same range and call as StrongTower, differing only in power 1 against 3 and cost 5
		// against 100.
		enemyWave.singleAttack(attackRanges, attack);
	}

	@Override
	public int getCost() {
		return cost;
	}
	//タワーが攻撃可能なフィールドを計算
	@Override
	public List<FieldPoint> calculateAttackRange(int x , int y, Field field){
		//引数:　フィールド, タワーの座標
		//返り値：攻撃できる座標のリスト
		List<FieldPoint> attackRanges = new ArrayList<FieldPoint>();
		//キングムーブ
		attackRanges.add(new FieldPoint(x + 1, y));
		attackRanges.add(new FieldPoint(x - 1, y));
		attackRanges.add(new FieldPoint(x, y + 1));
		attackRanges.add(new FieldPoint(x, y - 1));
		attackRanges.add(new FieldPoint(x + 1, y + 1));
		attackRanges.add(new FieldPoint(x + 1, y - 1));
		attackRanges.add(new FieldPoint(x - 1, y + 1));
		attackRanges.add(new FieldPoint(x - 1, y - 1));

		// No bounds check happens here; the raw points go to attackJudgement with the field.
		// Example: a tower at (0,0) lists (-1,-1) among them.
		return this.attackJudgement(attackRanges, field);
	};
	@Override
	public int getAttackPower(){
		return attack;
	}
}
