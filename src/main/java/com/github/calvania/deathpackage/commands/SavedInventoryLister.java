/*
 * Turns a set of protected slot numbers into coloured chat lines, with a tick or cross for each
 * main-inventory slot and each armor piece. Slots are laid out on a 5 by 9 grid whose last row
 * holds the armor. Numbers off the grid are kept as errors.
 */
package com.github.calvania.deathpackage.commands;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.ChatColor;

public class SavedInventoryLister {

    private boolean[][] savedInv = new boolean[5][9];
    private Set<Integer> errors = new HashSet();

    protected SavedInventoryLister(HashSet<Integer> savedInvSet) {
        int x, y;

        for (int val : savedInvSet) {
            // Slot 20, for example, gives x = 2 and y = (20 - 2) / 9 = 2, while armor slot 102
            // gives x = 2 on row 4.
            if (0 <= val && val < 36) {
                x = val % 9;
                y = (val - x) / 9;
                this.savedInv[y][x] = true;
            } else if (100 <= val && val < 104) {
                x = val - 100;
                y = 4;
                this.savedInv[y][x] = true;
            } else {
                errors.add(val);
            }
        }
    }

    protected ArrayList<String> getProtectedSlots() {

        List<String> text = new ArrayList();
        for (int i = 0; i < 10; i++) {
            text.add(new String());
        }
        int i,j;
        for (i = 0; i < savedInv.length; i++) {
            for (j = 0; j < savedInv[0].length; j++) {
                if (i >= 4 && i < 8) // This is armor
                {

                    if (j == 0) { // Boots
                        text.set(i + j, text.get(i + j).concat("&6Boots:       "));
                    } else if (j == 1) { // Pants
                        text.set(i + j, text.get(i + j).concat("&6Pants:       "));
                    } else if (j == 2) { // Chestplate
                        text.set(i + j, text.get(i + j).concat("&6Chestplate: "));
                    } else if (j == 3) { // Helmet
                        text.set(i + j, text.get(i + j).concat("&6Helmet:      "));
                    } else {
                        break;
                    }

                    text.set(i + j, text.get(i + j).concat("&f["));

                    if (this.savedInv[i][j]) {
                        text.set(i + j, text.get(i + j).concat("&2"+'\u2714'));
                    } else {
                        text.set(i + j, text.get(i + j).concat("&4&l"+'\u2718'));
                    }

                    text.set(i + j, text.get(i + j).concat("&f] "));

                    text.set(i + j, ChatColor.translateAlternateColorCodes('&', text.get(i + j)));
                } else {
                    // Each main-inventory row becomes one line of nine bracketed marks.
                    text.set(i, text.get(i).concat("&f["));

                    if (this.savedInv[i][j]) {
                        text.set(i, text.get(i).concat("&2"+'\u2714'));
                    } else {
                        text.set(i, text.get(i).concat("&4&l"+'\u2718'));
                    }
                    
                    text.set(i, text.get(i).concat("&f] "));
                }
            }
            text.set(i, ChatColor.translateAlternateColorCodes('&', text.get(i)));
        }

        //Rearranges lines to display correctly!
        text.set(9,text.get(7));
        text.set(8,text.get(6));
        text.set(7,text.get(5));
        text.set(6,text.get(4));
        text.set(5,"");
        text.set(4,text.get(0));
        text.set(0,text.set(1,text.set(2,text.set(3,""))));
        return (ArrayList) text;

    }

    protected Set<Integer> getErrors() {
        return this.errors;
    }
}
