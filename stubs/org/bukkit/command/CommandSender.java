// Stand-in for the Bukkit API, not the real thing. As it is, it is the console.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

public class CommandSender {

    /** Every message this sender was sent, in order. */
    public final List<String> messages = new ArrayList<>();

    public void sendMessage(String message) {
        messages.add(message);
        System.out.println(message);
    }

    public void sendMessage(String[] messages) {
        for (String message : messages) {
            sendMessage(message);
        }
    }

    /** The console holds every permission. */
    public boolean hasPermission(String permission) {
        return true;
    }
}
