/*
 * Tower costing 100 that strikes with power 3 through EnemyWave.singleAttack over the eight cells
 * around it, the same range as WeakTower and HighBombTower.
 */
package system;

import java.util.ArrayList;
import java.util.List;

public final class StrongTower extends AbstractTower {
	private static int cost=100,attack=3;
	//選択したフィールドを攻撃
	@Override
	protected void attackEnemyWave(FieldPoint fieldPoint,EnemyWave enemyWave,Field field){
		this.attackEnemyWave(fieldPoint.getX() , fieldPoint.getY() , enemyWave , field);
	}
	@Override
	protected void attackEnemyWave(int x, int y, EnemyWave enemyWave, Field field) {
		//キング型ムーブだけを考慮して攻撃する
		List<FieldPoint> attackRanges= this.calculateAttackRange(x, y, field);
		// Range and power match HighBombTower, but singleAttack is used instead of multiAttack, at
		// a tenth of its cost.
		enemyWave.singleAttack(attackRanges, attack);
	}
	//タワーが攻撃可能なフィールドを計算
	@Override
	public List<FieldPoint> calculateAttackRange(int x , int y, Field field){
		List<FieldPoint> attackRanges = new ArrayList<FieldPoint>();
		attackRanges.add(new FieldPoint(x + 1, y));
		attackRanges.add(new FieldPoint(x - 1, y));
		attackRanges.add(new FieldPoint(x, y + 1));
		attackRanges.add(new FieldPoint(x, y - 1));
		attackRanges.add(new FieldPoint(x + 1, y + 1));
		attackRanges.add(new FieldPoint(x + 1, y - 1));
		attackRanges.add(new FieldPoint(x - 1, y + 1));
		attackRanges.add(new FieldPoint(x - 1, y - 1));
		// Points off the board at an edge are still in this list; what attackJudgement returns for
		// the field is what callers get.
		return this.attackJudgement(attackRanges, field);
	};
	@Override
	public int getCost(){
		return cost;
	}
	@Override
	public int getAttackPower(){
		return attack;
	}
}
