/*
 * Tower costing 50 with power 1 that covers a 5x5 square centred on itself, minus its own cell,
 * through EnemyWave.singleAttack.
 */
package system;

import java.util.ArrayList;
import java.util.List;

public final class WideRangeTower extends AbstractTower {
	/**
	 * Unlike the other fields it is protected, so classes in the same package can read it
	 * directly.
	 */
	protected static int cost=50;
	private static int attack=1;
	//攻撃範囲24のタワー

	@Override
	protected void attackEnemyWave(FieldPoint fieldPoint,EnemyWave enemyWave,Field field){
		this.attackEnemyWave(fieldPoint.getX() , fieldPoint.getY() , enemyWave , field);
	}
	@Override
	protected void attackEnemyWave(int x, int y, EnemyWave enemyWave, Field field) {
		List<FieldPoint> attackRanges= this.calculateAttackRange(x, y, field);
		enemyWave.singleAttack(attackRanges, attack);
	}
	//タワーが攻撃可能なフィールドを計算
	@Override
	public List<FieldPoint> calculateAttackRange(int x , int y, Field field){
		List<FieldPoint> attackRanges = new ArrayList<FieldPoint>();
		//タワーを中心とした5x5の範囲に攻撃
		for(int rangeX=x-2; rangeX<=x+2 ; rangeX++ ){
			for(int rangeY=y-2;rangeY<=y+2 ; rangeY++){
				attackRanges.add(new FieldPoint(rangeX,rangeY));
			}
		}
		// remove(Object) drops the first element equal to the centre under FieldPoint.equals,
		// leaving 24 of 25 points; e.g. a tower at (5,5) spans x and y from 3 to 7.
		attackRanges.remove(new FieldPoint(x,y));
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
