/*
 * Tower costing 1000 that hits all eight cells around its own position with power 3, handing the
 * whole range to EnemyWave.multiAttack.
 */
package system;

import java.util.ArrayList;
import java.util.List;

public final class HighBombTower extends AbstractTower {
	/**
	 * Static, so every instance and every lookup through GameInfo or TowerDefense shares these
	 * values.
	 */
	private static int cost=1000, attack=3;
	//攻撃範囲に攻撃するタワー
	@Override
	protected void attackEnemyWave(FieldPoint fieldPoint,EnemyWave enemyWave,Field field){
		this.attackEnemyWave(fieldPoint.getX() , fieldPoint.getY() , enemyWave , field);
	}
	@Override
	protected void attackEnemyWave(int x, int y, EnemyWave enemyWave, Field field) {
		List<FieldPoint> attackRanges = this.calculateAttackRange(x, y, field);
		// StrongTower has the same range and power but calls singleAttack; here the list goes to
		// multiAttack.
		enemyWave.multiAttack(attackRanges, attack);
	}
	//タワーが攻撃可能なフィールドを計算
	@Override
	public List<FieldPoint> calculateAttackRange(int x , int y, Field field){
		// The offsets are added without bounds checks; attackJudgement gets the raw list with the
		// field and its result is returned.
		List<FieldPoint> attackRanges = new ArrayList<FieldPoint>();
		//タワーの左右上下に攻撃
		attackRanges.add(new FieldPoint(x + 1, y));
		attackRanges.add(new FieldPoint(x - 1, y));
		attackRanges.add(new FieldPoint(x, y + 1));
		attackRanges.add(new FieldPoint(x, y - 1));
		//タワーの斜めに攻撃
		attackRanges.add(new FieldPoint(x + 1, y + 1));
		attackRanges.add(new FieldPoint(x + 1, y - 1));
		attackRanges.add(new FieldPoint(x - 1, y + 1));
		attackRanges.add(new FieldPoint(x - 1, y - 1));
		//フィールド上の座標に限定して返す
		return this.attackJudgement(attackRanges, field);
	}
	@Override
	public int getCost(){
		return cost;
	}
	@Override
	public int getAttackPower(){
		return attack;
	}
}
