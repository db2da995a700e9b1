/*
 * Starts one game played by a SamplePlayer, through TowerDefense.startGame.
 */
package system;

import player.SamplePlayer;

/**
 * ゲームの起動。プレイヤーを生成してゲームを開始する。
 * 設定は作業ディレクトリのsrc/config.propertiesから読む。
 */
public final class Main {
	public static void main(String[] args){
		TowerDefense towerDefense = new TowerDefense(new SamplePlayer());
		towerDefense.startGame();
	}
}
