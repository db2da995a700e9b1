/*
 * Chooses this wave's orders: free PLAIN cells off the top row and right column are listed nearest
 * that corridor first. Each gets the dearest tower costing at most half the money left, or
 * WEAKTOWER if none does. The loop stops at the first tower it cannot pay for. Money is reduced
 * locally, so the orders together never cost more than getMoney().
 */
package player;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import system.AbstractPlayer;
import system.Command;
import system.Field;
import system.FieldPoint;
import system.FieldState;
import system.TowerType;

/**
 * サンプルのプレイヤー。上端の行と右端の列(スタートからゴールへのL字の通路)にはタワーを置かず、
 * 経路が必ず残るようにする。通路に近い空きマスから順に、買えるタワーを置いていく。
 */
public final class SamplePlayer extends AbstractPlayer {
	@Override
	public String getPlayerName(){
		return "SamplePlayer";
	}
	@Override
	public List<Command> getCommands(){
		Field field = gameInfo.getField();
		int money = gameInfo.getMoney();
		List<Command> commands = new ArrayList<Command>();
		for(FieldPoint point : this.freeCellsNearCorridor(field)){
			//所持金の半分で買える一番高いタワー。なければ一番安いタワー
			TowerType type = TowerType.WEAKTOWER;
			for(TowerType candidate : TowerType.values()){
				// Strict > keeps the earlier of two equally priced types. With the costs ModelTest
				// checks (5, 100, 50, 100, 1000), money 120 picks the 50 tower, and the 70 left
				// (half 35) picks WEAKTOWER.
				if(gameInfo.getCost(candidate) > gameInfo.getCost(type) && gameInfo.getCost(candidate) <= money / 2){
					type = candidate;
				}
			}
			if(gameInfo.getCost(type) > money){
				// Breaks rather than skipping, so no later cell is ordered once one is
				// unaffordable.
				break;
			}
			commands.add(new Command(point, type));
			money -= gameInfo.getCost(type);
		}
		return commands;
	}
	//通路の外にあるタワーのないPLAINのマスを、通路に近い順に並べる
	private List<FieldPoint> freeCellsNearCorridor(Field field){
		List<FieldPoint> cells = new ArrayList<FieldPoint>();
		for(int x = 0; x < field.getWidth(); x++){
			for(int y = 0; y < field.getHeight(); y++){
				if(this.distanceToCorridor(field, x, y) > 0 && field.getFieldStateAt(x, y) == FieldState.PLAIN
						&& field.getTowerTypeAt(x, y) == null){
					cells.add(new FieldPoint(x, y));
				}
			}
		}
		// The sort is stable, so cells at the same distance keep the x-then-y scan order.
		cells.sort(Comparator.comparingInt(point -> this.distanceToCorridor(field, point.getX(), point.getY())));
		return cells;
	}
	private int distanceToCorridor(Field field, int x, int y){
		// 0 on the top row or the right column, so those cells are filtered out; for width 20,
		// (18,5) gives min(5, 1) = 1.
		return Math.min(y, field.getWidth() - 1 - x);
	}
}
