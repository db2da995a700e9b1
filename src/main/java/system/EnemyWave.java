/*
 * Drives every enemy of one wave along a shared Route and applies tower damage to them. Each call
 * to move advances MOVING enemies according to their cooltime and lets at most one WAITING enemy
 * onto the start, while multiAttack and singleAttack turn tower ranges into path indices and
 * subtract HP. An enemy's position is its index into route.getPath(): 0 is the start, size-1 is
 * the goal, and size marks a killed enemy. setRoute must be called before move, the attacks or
 * outputEnemy, because all of them read the route. Attacked enemies are recorded by list index
 * until flashAttackedEnemyNumberList clears them.
 */
package system;

import java.util.ArrayList;
import java.util.List;

/**
 * ゲームのフェーズの1ステップにおいて敵の処理をおこなう、EnemyWave型のクラス。
 */
public final class EnemyWave implements Cloneable {


    /**
     * このEnemyWave型のオブジェクトが保持する、Enemy型のオブジェクトのリスト。
     */
    private List<Enemy> enemies;


    /**
     * 単体攻撃された敵のインデックス番号を保持したリスト。
     */
    private List<Integer> singleAttackedEnemyNumberList;


    /**
     * 範囲攻撃された敵のインデックス番号を保持したリスト。
     */
    private List<Integer> multiAttackedEnemyNumberList;


    /**
     * 敵が移動する予定のRoute型のオブジェクト。
     */
    private Route route;


    /**
     * @return 単体攻撃をした敵のインデックス番号を保持したList型のオブジェクトの参照
     */
    public List<Integer> getSingleAttackedEnemyNumberList() {
        return singleAttackedEnemyNumberList;
    }


    /**
     * @return 攻撃範囲攻撃をした敵のインデックス番号を保持したList型のオブジェクトの参照
     */
    public List<Integer> getMultiAttackedEnemyNumberList() {
        return multiAttackedEnemyNumberList;
    }


    /**
     * このEnemyWave型のオブジェクトの初期化をおこなう。
     */
    protected EnemyWave() {

        enemies = new ArrayList<>();

        singleAttackedEnemyNumberList = new ArrayList<>();
        multiAttackedEnemyNumberList = new ArrayList<>();

    }


    /**
     * すべての敵が死んでいるか、ゴールしているかを判定する。
     * @return この判定にひっかかる場合はtrue。かからなければfalse
     */
    protected boolean isAllDeadOrPassed() {

        // For an empty list the count stays 0, which equals the size, so an empty wave counts as
        // all dead or passed and both attack methods return at once.
        int countDeadOrPassed= 0;

        for (Enemy enemy : enemies) {

            EnemyState enemyState = enemy.getEnemyState();

            //敵が死んでいたり、ゴールしている場合はcountアップ。
            if (isEnemyDead(enemyState) || isEnemyPassed(enemyState)) {
                countDeadOrPassed++;
            }

        }

        //countが敵の数と同じなら、すべての敵が死んでいたり、ゴールしている。
        if(countDeadOrPassed == enemies.size()) {
            return true;
        }

        return false;

    }


    /**
     * <p>敵を次のマス目に動かす。</p>
     * @return このターンにゴールに到達した敵の数。
     */
    protected int move() {

        // The sum counts only enemies that reach the goal during this call; enemies already PASSED
        // are skipped and add nothing again.
        int turnDamage = 0;

        for (Enemy enemy : enemies) {

            EnemyState enemyState = enemy.getEnemyState();

            //敵が死んでいたり、ゴールしている場合は何も処理しない。
            if (isEnemyDead(enemyState) || isEnemyPassed(enemyState)) {

            } else {

                /*
                 敵の状態が動いている場合は、敵の向きや場所の処理を行う。
                 待機の場合は、スタート地点が空いていればスタート地点に出す。
                 */
                if (enemyState == EnemyState.MOVING) {
                    turnDamage = turnDamage + moveMovingEnemy(enemy);
                } else {
                    // Enemies are handled in list order, so once one WAITING enemy is placed on
                    // index 0, later waiting enemies in the same call see the start occupied and
                    // keep waiting.
                    moveWatingEnemy(enemy);
                }
            }

        }

        return turnDamage;

    }


    /**
     * MOVING状態にある敵の移動処理をおこなう。
     * @param enemy 対象となるの敵のEnemy型のオリジナルオブジェクト
     * @return 敵がゴールに到着した時は1、そうでなければ0。
     */
    private int moveMovingEnemy(Enemy enemy) {

        int damage = 0;

        int restCooltime = enemy.getRestCooltime();

        // An enemy steps only when its rest cooltime is 0, and it then reloads the initial value.
        // With an initial cooltime of 2, the calls go 0 (step, reset to 2), 2 to 1, 1 to 0, 0
        // (step), so the enemy moves once every three calls.
        if (restCooltime == 0) {

            //クールタイムのリストアとインデックスを次へ進める。
            enemy.setRestCooltime(enemy.getInitialCooltime());
            enemy.setCurrentEnemyIndex(enemy.getCurrentEnemyIndex() + 1);

            //インデックスがゴールに到達した場合は、敵をゴールさせ、ダメージを1とする。
            if (checkGoalPoint(enemy)) {
                // checkGoalPoint has already set PASSED, so move skips this enemy on every later
                // call.
                damage++;
            }

            //移動したので敵の向きを変更する。
            renewEnemyDirection(enemy);
            // Both directions are refreshed after the index changes, so they describe the step
            // just taken and the step to come.
            renewEnemyNextDirection(enemy);

        } else {

            //次のマスに行くまでまだクールタイムがあるので、1つ減らす。
            enemy.setRestCooltime(enemy.getRestCooltime() - 1);

        }

        return damage;
    }


    /**
     * 敵の向きを更新する。
     * @param enemy 向きを変更したい敵のEnemy型のオリジナルオブジェクト
     */
    private void renewEnemyDirection(Enemy enemy) {

        int currentIndex = enemy.getCurrentEnemyIndex();

        //敵が1つ進んだ場合のインデックスがRoute上を指すようになってからこの処理を始めるようにする
        if (currentIndex <= 0) {
            return;
        }

        FieldPoint currentFieldPoint = route.getPath().get(currentIndex);
        FieldPoint pastFieldPoint = route.getPath().get(currentIndex - 1);

        // The direction comes from the sign of the step. For example, going from (2,3) to (2,4)
        // leaves x unchanged and increases y, which gives DOWN.
        if (currentFieldPoint.getX() - pastFieldPoint.getX() > 0) {
            enemy.setEnemyDirection(EnemyDirection.RIGHT);
        } else if(currentFieldPoint.getX() - pastFieldPoint.getX() < 0) {
            enemy.setEnemyDirection(EnemyDirection.LEFT);
        } else if(currentFieldPoint.getY() - pastFieldPoint.getY() > 0) {
            enemy.setEnemyDirection(EnemyDirection.DOWN);
        } else {
            enemy.setEnemyDirection(EnemyDirection.UP);
        }
    }


    /**
     * 次にくる敵の先のマスの方向を記録する。
     * @param enemy 処理をしたい敵のEnemy型のオリジナルオブジェクト
     */
    private void renewEnemyNextDirection(Enemy enemy) {

        int currentIndex = enemy.getCurrentEnemyIndex();

        //インデックスが経路の先頭またはゴール以降にあるときは処理しない
        if (currentIndex <= 0 || currentIndex >= route.getPath().size() - 1) {
            return;
        }

        FieldPoint currentFieldPoint = route.getPath().get(currentIndex);
        FieldPoint nextFieldPoint = route.getPath().get(currentIndex + 1);

        // This uses the same sign rules as renewEnemyDirection, but between the current path point
        // and the following one.
        if (nextFieldPoint.getX() - currentFieldPoint.getX() > 0) {
            enemy.setEnemyNextDirection(EnemyDirection.RIGHT);
        } else if (nextFieldPoint.getX() - currentFieldPoint.getX() < 0) {
            enemy.setEnemyNextDirection(EnemyDirection.LEFT);
        } else if (nextFieldPoint.getY() - currentFieldPoint.getY() > 0) {
            enemy.setEnemyNextDirection(EnemyDirection.DOWN);
        } else {
            enemy.setEnemyNextDirection(EnemyDirection.UP);
        }
    }


    /**
     * WAITING状態にある敵の移動処理をおこなう。スタート地点が空いていれば、スタート地点に出して移動中にする。
     * @param enemy 操作対象となる敵のEnemy型のオリジナルオブジェクト
     */
    private void moveWatingEnemy(Enemy enemy) {

        //スタートに誰もいなければ、enemyをスタートに置く。
        if (!isEnemyOnStartPoint()) {
            // Placement sets only the index and the state; the rest cooltime stays as it was, and
            // the facing is first derived on the enemy's first step.
            enemy.setCurrentEnemyIndex(0);
            enemy.setEnemyState(EnemyState.MOVING);
        }

    }


    /**
     * スタート地点に敵が立っているかどうかを判定する。
     * @return スタート地点に敵が立っているときはtrue、いなければfalse。
     */
    private boolean isEnemyOnStartPoint() {

        // Every enemy is checked regardless of state, so any enemy whose index is 0 blocks the
        // start.
        for (Enemy enemy : enemies) {
            if (enemy.getCurrentEnemyIndex() == 0) {
                return true;
            }
        }

        return false;

    }


    /**
     * <p>敵がゴールに到達しているかどうかを判定し、ゴールに到着している場合は、</p>
     * <p>敵の状態をPASSEDにして、trueを返す。
     * @param enemy 判定対象の敵のEnemy型のオリジナルオブジェクト
     * @return 敵がゴールに到達している場合は、true。どこかで止まっていれば、false。
     */
    private boolean checkGoalPoint(Enemy enemy) {

        int enemyIndex = enemy.getCurrentEnemyIndex();
        List<FieldPoint> path = route.getPath();

        //敵がゴールに到達しているかどうかを判定し、
        //もし到達しているときは、敵の状態をPASSEDとする。
        if (enemyIndex == path.size() - 1) {
            enemy.setEnemyState(EnemyState.PASSED);
            return true;
        }

        return false;

    }


    /**
     * EnemyStateの状態がPASSEDのとき、trueを返す。そうでないとき、falseを返す。
     * @param enemyState PASSEDかを調べたい敵の状態
     * @return 敵がPASSEDのときは、true。そうでないとき、false。
     */
    private boolean isEnemyPassed(EnemyState enemyState) {

        if (enemyState == EnemyState.PASSED) {
            return true;
        }

        return false;

    }


    /**
     * 敵の状態がDEADならtrueを返す。
     * @param enemyState 敵の状態。HPではない。
     * @return 敵の状態がDEADのときにtrue、そうでないときにfalse
     */
    private boolean isEnemyDead(EnemyState enemyState) {

        if (enemyState == EnemyState.DEAD) {
            return true;
        }

        return false;

    }


    /**
     * <p>敵を生成し、このEnemyWaveに追加する。</p>
     * @param hp 敵のHPを設定するためのint型の値
     * @param cooltime 敵の移動時のクールタイムを設定するためのint型の値
     * @param enemyType 手に入る報酬を設定するためのEnemyType型のオリジナルオブジェクト
     */
    protected void settingEnemy(int hp, int cooltime, EnemyType enemyType) {

        Enemy enemy = new Enemy(hp, cooltime, enemyType);
        // Enemies are appended, so the position in this list is the enemy number used by the
        // attacked-number lists and by the attack methods.
        enemies.add(enemy);

    }


    /**
     * @return 現在のEnemyWaveの敵情報を保持したリスト。
     */
    public List<Enemy> getEnemies() {
        return enemies;
    }


    /**
     * Routeを設定する。
     * @param route 敵の移動経路であるRouteのオリジナルオブジェクト
     */
    protected void setRoute(Route route) {
        this.route = route;
    }


    /**
     * 倒した敵の種類を調べ、報酬に換算する。
     * @return 倒された敵から獲得出来る報酬
     */
    protected int calculateMoney() {

        int reward = 0;

        //全敵の状態からDEADかどうか判定し、DEADの敵の種類に応じて報酬を加算する。
        for (Enemy enemy : enemies) {

            // Every DEAD enemy in the wave is counted on each call, not only those killed since
            // the last call. For example, two dead NORMAL enemies and one dead STRONG enemy give 1
            // + 1 + 20 = 22.
            if (enemy.getEnemyState() == EnemyState.DEAD) {

                EnemyType enemyType = enemy.getEnemyType();

                switch (enemyType) {

                    case NORMAL: reward = reward + 1;
                    break;
                    case STRONG: reward = reward + 20;
                    break;
                    case TOUGH: reward = reward + 10;
                    break;
                    case SPEEDY: reward = reward + 5;
                    break;
                    case RARE: reward = reward + 10;
                    break;
                    case SWIFT: reward = reward + 2;
                    break;
                    case MIDDLE: reward = reward + 5;
                    break;
                    default:;
                    break;

                }

            }
        }

        return reward;

    }


    /**
     * @return パスの情報を保持したRoute型のオリジナルオブジェクトの参照。
     */
    public Route getRoute() {
        return route;
    }


    /**
     * 倒された敵の数を返す。
     * @return 倒された敵の数
     */
    protected int countEnemyDead() {

        int count = 0;

        //DEADか判定し、該当するときはcount、1つ増やす。
        for (Enemy enemy : enemies) {

            EnemyState enemyState = enemy.getEnemyState();

            if (isEnemyDead(enemyState)) {
                count++;
            }
        }

        return count;

    }


    /**
     * ゴールに到着した敵の数を返す。
     * @return ゴールに到着した敵の数
     */
    protected int countEnemyPassed() {

        int count = 0;

        //PASSEDかどうか判定。該当する場合は、countを1つ増やす。
        for (Enemy enemy : enemies) {

            EnemyState enemyState = enemy.getEnemyState();

            if (isEnemyPassed(enemyState)) {
                count++;
            }
        }

        return count;

    }


    /**
     * 敵にダメージを与えて、敵のHPを設定する。HPが0以下になったら、敵のインデックスを
     * 経路の外に移し、敵の状態をDEADにする。
     * @param attackEnemyNumber タワーの攻撃を受ける敵のインデックス番号。
     * @param attack 味方のタワーの攻撃力
     */
    private void attackEnemy(int attackEnemyNumber, int attack) {

        Enemy enemy = enemies.get(attackEnemyNumber);

        int enemyHp = enemy.getHp();

        //敵のHPを、タワーの攻撃力ぶん、引いて、再登録。
        enemyHp = enemyHp - attack;
        // HP is stored even when it drops below zero: HP 1 hit with attack 3 becomes -2.
        enemy.setHp(enemyHp);

        //もしHPが0以下になったら、インデックスを経路の外まで移動させ、
        //EnemyStateをDEADにする。
        if (enemyHp <= 0) {

            // path.size() is one past the goal, so the searches by path index in this class no
            // longer find the enemy.
            enemy.setCurrentEnemyIndex(route.getPath().size());
            enemy.setEnemyState(EnemyState.DEAD);

        }

    }


    /**
     * 攻撃された敵の番号を保持したリストの中身を空にする。攻撃をする前などに呼び出す。
     */
    protected void flashAttackedEnemyNumberList() {

        // Without this call, indices from earlier attacks stay in the lists and are reported again
        // by the getters.
        singleAttackedEnemyNumberList.clear();
        multiAttackedEnemyNumberList.clear();

    }


    /**
     * 攻撃した敵のインデックス番号をsingleAttackedEnemyNumberListに入れる。
     * @param enemyNumber 攻撃された敵のインデックス番号。
     */
    private void addSingleAttackedEnemeyNumberList(int enemyNumber) {
        singleAttackedEnemyNumberList.add(enemyNumber);
    }


    /**
     * 攻撃した敵のインデックス番号をmultiAttackedEnemyNumberListに追加する。
     * @param enemyNumberList 攻撃された敵の番号のリスト。
     */
    private void addMultiAttackedEnemeyNumberList(List<Integer> enemyNumberList) {

        for (int enemyNumber : enemyNumberList) {
            // Repeats are not removed, so an enemy hit more than once in one attack is listed once
            // per hit.
            multiAttackedEnemyNumberList.add(enemyNumber);
        }

    }


    /**
     * attackRangesの中にあるFieldPointの座標上の敵すべてに、attackのダメージを与える。
     * @param attackRanges 攻撃される場所を表すList型のオブジェクトの参照
     * @param attack 味方のタワーの攻撃力
     */
    protected void multiAttack(List<FieldPoint> attackRanges, int attack) {

        //全敵の行動が停止されたのなら、なにもしない。
        if (isAllDeadOrPassed()) {
            return;
        }

        for (FieldPoint attackRange : attackRanges) {

            //経路上にattackRangeの座標があれば、その経路上のインデックスを得る。なければ-1。
            int pathNumber = route.isOnPath(attackRange);

            //経路上にそのattackRangeの座標がなければ、何もしない。あれば、以下の処理を実行する。
            if (pathNumber == -1) {
                continue;
            }

            //そのマスにいる攻撃対象の敵の番号を集める。
            List<Integer> enemyNumberList = searchMultiEnemy(pathNumber);

            // Numbers are recorded before damage is applied, so an enemy killed by this hit still
            // appears in the multi-attacked list.
            addMultiAttackedEnemeyNumberList(enemyNumberList);

            for (int enemyNumber : enemyNumberList) {
                //リストに入った敵Enemyの攻撃処理を行う。
                attackEnemy(enemyNumber, attack);
            }
        }

    }


    /**
     * pathNumberの位置にいる移動中の敵のインデックス番号のリストを返す。
     * @param pathNumber attackRanges上のFieldPointがpath上にあった場合にとられる経路上のインデックス番号。
     * @return 該当する敵のインデックス番号のリスト。
     */
    private List<Integer> searchMultiEnemy(int pathNumber) {

        List<Integer> enemyNumberList = new ArrayList<>();

        // The counter starts at -1 and is incremented first, so inside the loop body it equals the
        // enemy's list position.
        int enemyNumber = -1;

        //全Enemyを調べ、pathNumberの位置にいる移動中のEnemyを集める。
        for (Enemy enemy : enemies) {
            enemyNumber++;

            // Only MOVING enemies at exactly this index are collected, so WAITING, DEAD and PASSED
            // enemies take no damage from area attacks.
            if (isEnemyOnPath(pathNumber) && enemy.getEnemyState() == EnemyState.MOVING
                    && enemy.getCurrentEnemyIndex() == pathNumber) {
                enemyNumberList.add(enemyNumber);
            }
        }

        return enemyNumberList;
    }


    /**
     * attackRangesのうち、最もゴールに近いFieldPointに位置する敵にattackのダメージを与える。
     * @param attackRanges 攻撃される場所を表すList型のオブジェクトの参照
     * @param attack 味方のタワーの攻撃力
     */
    protected void singleAttack(List<FieldPoint> attackRanges, int attack) {

        //全敵の行動が停止されたのなら、なにもしない。
        if (isAllDeadOrPassed()) {
            return;
        }

        //attackRangesの場所で一番ゴールに近い、敵のいる経路上のインデックスを得る。
        int pathNumber = searchNearestGoalIndex(attackRanges);

        if (pathNumber != -1) {
            // Only one enemy on that cell is hit, and searchSingleEnemy chooses which one by
            // cooltime.
            int attackEnemyNumber = searchSingleEnemy(pathNumber);

            addSingleAttackedEnemeyNumberList(attackEnemyNumber);
            attackEnemy(attackEnemyNumber, attack);
        }

    }


    /**
     * 単体攻撃をおこなう敵を、残りクールタイムの大小で決定する。
     * 残りクールタイムが同じ値の敵が出てくる場合は、初期クールタイムが一番短い敵を選ぶ。
     * @param pathNumber attackRanges上のFieldPointがpath上にあった場合にとられる経路上のインデックス番号。
     * @return 攻撃する敵のインデックス番号。見つからなかったときは-1。
     */
    private int searchSingleEnemy(int pathNumber) {

        int attackEnemyNumber = -1;
        // The start value is 100. Only a rest cooltime below it selects an enemy, and on a tie with
        // the current best the shorter initial cooltime wins.
        int restCooltime = 100;             //大きい値を初期値にして、すべての値を見られるようにする。

        //全Enemyのクールタイムをチェックし、一番少ないEnemyを攻撃する。
        for (int enemyNumber = 0; enemyNumber < enemies.size(); enemyNumber++) {
            Enemy enemy = enemies.get(enemyNumber);

            //パス上の該当位置に存在し、移動中の敵
            if (isEnemyOnPath(pathNumber) && enemy.getCurrentEnemyIndex() == pathNumber
                    && enemy.getEnemyState() == EnemyState.MOVING) {

                //パス上の一番残りのクールタイムが小さな敵を選ぶ。複数いたら、初期状態のクールタイムが一番短い敵を選ぶ。
                if (enemy.getRestCooltime() < restCooltime) {
                    restCooltime = enemy.getRestCooltime();
                    attackEnemyNumber = enemyNumber;
                } else if ((enemy.getRestCooltime() == restCooltime)
                        && enemy.getInitialCooltime() < enemies.get(attackEnemyNumber).getInitialCooltime()) {
                    attackEnemyNumber = enemyNumber;
                }
            }
        }

        return attackEnemyNumber;

    }


    /**
     * pathNumberの位置にいる移動中のEnemyのうち、初期クールタイムが一番短い敵を見つける。
     * @param pathNumber 経路上のインデックス番号。
     * @return 見つけた敵のインデックス番号。見つからなかったときは-1。
     */
    private int searchShortestCooltime(int pathNumber) {

        int attackEnemyNumber = -1;
        int initialCooltime = 100;

        //全エネミーの初期クールタイムをチェックし、一番短いエネミーを探す。
        for (int enemyNumber = 0; enemyNumber < enemies.size(); enemyNumber++) {

            Enemy enemy = enemies.get(enemyNumber);

            //パス上の該当位置に存在し、移動中の敵
            if (isEnemyOnPath(pathNumber) && enemy.getCurrentEnemyIndex() == pathNumber
                    && enemy.getEnemyState() == EnemyState.MOVING) {

                //初期クールタイムが一番短い敵を選ぶ。
                if (enemy.getInitialCooltime() < initialCooltime) {
                    initialCooltime = enemy.getInitialCooltime();
                    attackEnemyNumber = enemyNumber;
                }

            }

        }
        return attackEnemyNumber;

    }


    /**
     * <p>攻撃範囲attackRangesの要素であるFieldPointの座標を参照し、</p>
     * <p>敵がいて一番ゴールに近い位置にあるpathNumberの数を返す。</p>
     * @param attackRanges 攻撃される場所を表すList型のオブジェクトの参照
     * @return 見つけたインデックス。見つからなかったときは、-1。
     */
    private int searchNearestGoalIndex(List<FieldPoint> attackRanges) {

        List<FieldPoint> path = route.getPath();

        //Routeのゴールの手前から順にスタートに向かって調べていく。
        for (int pathNumber = path.size() - 2; pathNumber >= 0; pathNumber--) {

            //pathNumberの座標と、範囲攻撃のFieldPointの座標が重なっているか。
            for(FieldPoint attackRange : attackRanges){

                //pathNumberのインデックス上に敵がいれば、そのpathNumberを返す。
                if(attackRange.isEqualFieldPoint(path.get(pathNumber)) && isEnemyOnPath(pathNumber)) {
                    return pathNumber;
                }
            }
        }
        return -1;
    }


    /**
     * pathNumberのインデックス上に敵がいるかどうかを判定する。
     * @param pathNumber 経路上のインデックス
     * @return 引数のインデックス上に敵が立っているかどうか。
     */
    private boolean isEnemyOnPath(int pathNumber) {

        //敵の状態は問わず、インデックスのみで判定する。
        for (Enemy enemy : enemies) {

            if (enemy.getCurrentEnemyIndex() == pathNumber) {
                return true;
            }

        }

        return false;
    }


    /**
     * <p>このEnemyWaveのクローンを作る。敵のリストは敵ごとに複製し、Routeは同じものを共有する。</p>
     * @return thisのオブジェクトのクローン。失敗した場合はnull。
     */
    @Override
    protected EnemyWave clone() {

        try {
            // Object.clone copies fields by reference, so both attacked-number lists are copied.
            EnemyWave newEnemyWave = (EnemyWave)super.clone();
            newEnemyWave.singleAttackedEnemyNumberList = new ArrayList<>(singleAttackedEnemyNumberList);
            newEnemyWave.multiAttackedEnemyNumberList = new ArrayList<>(multiAttackedEnemyNumberList);

            List<Enemy> newEnemies = new ArrayList<>();

            //敵のオブジェクトを1体ずつ複製して詰めなおす。
            for (Enemy enemy : enemies) {
                // Each enemy is rebuilt from its getters, with index, both directions, state, HP
                // and rest cooltime copied, so moves or damage applied to the clone leave this
                // wave's enemies unchanged.
                Enemy newEnemy = new Enemy(enemy.getHp(), enemy.getInitialCooltime(), enemy.getEnemyType());

                newEnemy.setCurrentEnemyIndex(enemy.getCurrentEnemyIndex());
                newEnemy.setEnemyDirection(enemy.getEnemyDirection());
                newEnemy.setEnemyNextDirection(enemy.getEnemyNextDirection());
                newEnemy.setEnemyState(enemy.getEnemyState());
                newEnemy.setHp(enemy.getHp());
                newEnemy.setRestCooltime(enemy.getRestCooltime());

                newEnemies.add(newEnemy);
            }

            newEnemyWave.enemies = newEnemies;

            //ルートは共有する。
            newEnemyWave.route = route;

            return newEnemyWave;

        } catch (CloneNotSupportedException cloneNotSupportedException) {
            // On this path the stack trace is printed and null is returned, so callers get null
            // rather than an exception.
            cloneNotSupportedException.printStackTrace();
        }
        return null;
    }


    /**
     * Field上にEnemyを表示する。
     * @param fieldSituation String型の変数を縦横に持つ2次元の配列。この配列を印刷すれば、フィールド上を表現できる。
     */
    protected void outputEnemy(String[][] fieldSituation) {

        for (Enemy enemy : enemies) {

            //死んでいる敵、ゴールした敵、待機中の敵は表示しない。
            //それ以外の敵は現在位置に"E"を書き込む。
            switch (enemy.getEnemyState()) {

                // DEAD and PASSED fall through to the WAITING case and its break, so none of these
                // three states writes anything.
                case DEAD:

                case PASSED:

                case WAITING:;
                break;

                default:;

                    List<FieldPoint> path = route.getPath();

                    int currentIndex = enemy.getCurrentEnemyIndex();

                    // Only MOVING enemies reach this branch. The array is indexed [x][y], and two
                    // enemies on one cell both write the same "E".
                    FieldPoint currentPoint =  path.get(currentIndex);

                    fieldSituation[currentPoint.getX()][currentPoint.getY()] = "E";
            }
        }
    }
}
