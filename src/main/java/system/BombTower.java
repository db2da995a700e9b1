/*
 * Builds an area attack around one cell and applies it to a wave. calculateAttackRange lists the
 * eight cells around the centre and passes them through attackJudgement, which drops cells off the
 * field and cells holding a tower. attackEnemyWave then gives that list to EnemyWave.multiAttack
 * with attack power 1. Cost and attack are static, so every BombTower shares the same values.
 */
package system;

import java.util.ArrayList;
import java.util.List;

/**
 * 爆発タワーのクラス。
 */
public final class BombTower extends AbstractTower {


    /**
     * 購入費
     */
    private static int cost = 100;


    /**
     * 攻撃力
     */
    private static int attack = 1;


    /**
     * {@inheritDoc}
     */
    @Override
    protected void attackEnemyWave(FieldPoint fieldPoint, EnemyWave enemyWave, Field field) {
        attackEnemyWave(fieldPoint.getX(), fieldPoint.getY(), enemyWave, field);
    }


    /**
     * {@inheritDoc}
     */
    @Override
    protected void attackEnemyWave(int x, int y, EnemyWave enemyWave, Field field) {

        // The range is already filtered here, so multiAttack only receives on-field cells that
        // hold no tower.
        List<FieldPoint> attackRanges = calculateAttackRange(x, y, field);
        enemyWave.multiAttack(attackRanges, attack);

    }


    /**
     * 爆発タワーは周り8方向を攻撃位置とし、攻撃範囲に敵がいれば、それら敵全てに攻撃力ぶんの攻撃を当てる。
     * フィールド外のマスとタワーが置いてあるマスは攻撃範囲から除く。
     * @param x 中心となるマスのx座標
     * @param y 中心となるマスのy座標
     * @param field 操作対象のField型のオブジェクトの参照
     * @return 攻撃範囲を1マスずつ保持したList型のオブジェクトの参照
     */
    @Override
    public List<FieldPoint> calculateAttackRange(int x, int y, Field field) {

        List<FieldPoint> attackRanges = new ArrayList<>();
        attackRanges.add(new FieldPoint(x + 1, y));
        attackRanges.add(new FieldPoint(x - 1, y));
        attackRanges.add(new FieldPoint(x, y + 1));
        attackRanges.add(new FieldPoint(x, y - 1));
        attackRanges.add(new FieldPoint(x + 1, y + 1));
        attackRanges.add(new FieldPoint(x + 1, y - 1));
        attackRanges.add(new FieldPoint(x - 1, y + 1));
        attackRanges.add(new FieldPoint(x - 1, y - 1));

        // For example, with the centre at (0,0) only (1,0), (0,1) and (1,1) pass the on-field
        // check.
        return attackJudgement(attackRanges, field);

    }


    /**
     * {@inheritDoc}
     */
    @Override
    public int getCost() {
        return cost;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public int getAttackPower() {
        return attack;
    }

}
