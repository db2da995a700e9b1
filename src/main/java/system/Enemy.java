/*
 * Holds one enemy's changing state: hp, cooltime, route index, directions and phase. Getters are
 * public and setters protected, so only classes in this package or subclasses change it. An enemy
 * starts WAITING at index -1 with its full cooltime. ModelTest shows a cooltime-0 enemy stepping
 * every turn and a cooltime-2 one every third turn.
 */
package system;

/**
 * 敵1体の状態を保持するクラス。EnemyWaveが移動と攻撃の処理で値を更新する。
 */
public final class Enemy {


    /**
     * 敵の体力、移動のクールタイムの初期値、次の移動までの残りクールタイム。
     */
    private int hp, initialCooltime, restCooltime;


    /**
     * 経路上の現在位置のインデックス。待機中は経路の外(-1)。
     */
    private int currentEnemyIndex;


    /**
     * 直前に進んだ向きと、次に進む向き。
     */
    private EnemyDirection enemyDirection, enemyNextDirection;


    /**
     * 敵の状態。
     */
    private EnemyState enemyState;


    /**
     * 敵の種類。
     */
    private EnemyType enemyType;


    /**
     * 待機中の敵を生成する。スタート地点(インデックス0)にはまだ立たない。
     * @param hp 敵の体力
     * @param cooltime 移動のクールタイム
     * @param enemyType 敵の種類
     */
    protected Enemy(int hp, int cooltime, EnemyType enemyType) {
        this.hp = hp;
        this.initialCooltime = cooltime;
        // The countdown starts full, so a new enemy waits its whole cooltime like one that has
        // just moved.
        this.restCooltime = cooltime;
        this.enemyType = enemyType;
        this.enemyState = EnemyState.WAITING;
        // -1 is off the path; GUIManager draws only MOVING enemies, so this index is never used to
        // read the path.
        this.currentEnemyIndex = -1;
    }


    public int getHp() {
        return hp;
    }

    protected void setHp(int hp) {
        this.hp = hp;
    }

    public int getInitialCooltime() {
        return initialCooltime;
    }

    public int getRestCooltime() {
        return restCooltime;
    }

    protected void setRestCooltime(int restCooltime) {
        this.restCooltime = restCooltime;
    }

    public int getCurrentEnemyIndex() {
        return currentEnemyIndex;
    }

    /**
     * Index into Route.getPath(); ModelTest shows a killed enemy set to the path's size, one past
     * the goal.
     */
    protected void setCurrentEnemyIndex(int currentEnemyIndex) {
        this.currentEnemyIndex = currentEnemyIndex;
    }

    public EnemyDirection getEnemyDirection() {
        return enemyDirection;
    }

    protected void setEnemyDirection(EnemyDirection enemyDirection) {
        this.enemyDirection = enemyDirection;
    }

    public EnemyDirection getEnemyNextDirection() {
        return enemyNextDirection;
    }

    /**
     * May stay null; GUIManager.enemeyMoving skips an enemy whose next direction is null.
     */
    protected void setEnemyNextDirection(EnemyDirection enemyNextDirection) {
        this.enemyNextDirection = enemyNextDirection;
    }

    public EnemyState getEnemyState() {
        return enemyState;
    }

    protected void setEnemyState(EnemyState enemyState) {
        this.enemyState = enemyState;
    }

    public EnemyType getEnemyType() {
        return enemyType;
    }

}
