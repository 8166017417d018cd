package com.example.shopat.root;

/** The same reply as IncomeFrozenListRoot. */
public class IncomeFrozenMineListRoot extends IncomeFrozenListRoot {
}
