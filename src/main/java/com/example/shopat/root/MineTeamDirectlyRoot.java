package com.example.shopat.root;

/** The same reply as MineTeamRoot. */
public class MineTeamDirectlyRoot extends MineTeamRoot {
}
