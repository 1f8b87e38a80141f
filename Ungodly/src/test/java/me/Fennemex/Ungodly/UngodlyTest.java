/*
 * Runs the Ungodly plug-in end to end: each start makes a new console host on a fresh JUnit
 * folder, loads the compiled plug-in from target/classes and enables it. type then sends console
 * lines and returns exactly what they printed. An "attack A B" line fires a damage event from A to
 * B and prints whether it was cancelled, so each expectation joins the plug-in's message to the
 * attacker with that verdict. start must come before type, and config.yml is written before start
 * or edited on disk during a run.
 */
package me.Fennemex.Ungodly;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.entity.Cow;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Runs the plug-in from its build folder on the console host of stubs/bukkit. */
class UngodlyTest {

    /**
     * The host prints an entity's sendMessage as "[name] " plus the text, and ChatColor prints as
     * its two-character colour code, so the plug-in's warning comes before the host's verdict
     * line.
     */
    private static final String BLOCKED = "[Steve] " + ChatColor.RED + "You may not attack while in God Mode.\n"
            + "The hit was cancelled.\n";
    private static final String LANDED = "The hit landed.\n";
    /**
     * All four group keys set to true; start writes them as config.yml before the plug-in enables.
     */
    private static final String[] ALL_ALLOWED = {"allow-interact-normal-mobs: true", "allow-interact-nether-mobs: true",
            "allow-interact-end-mobs: true", "allow-interact-players: true"};

    /**
     * JUnit gives each test a new empty folder, so no config.yml exists unless the test writes
     * one.
     */
    @TempDir
    File folder;

    /**
     * Every host created in one test prints into this single buffer through an autoflushing UTF-8
     * stream.
     */
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private Server server;

    /** Starts a host on the temporary folder, first writing config.yml there when lines are given. */
    private Ungodly start(String... config) throws Exception {
        if (config.length > 0) {
            Files.createDirectories(configFile().getParent());
            Files.write(configFile(), List.of(config));
        }
        // Each call replaces server, so later type calls reach only the newest host.
        server = new Server(folder, new PrintStream(output, true, StandardCharsets.UTF_8));
        // The path is relative to the working directory and must hold the built classes and
        // plugin.yml.
        return (Ungodly) server.load(new File("target/classes"));
    }

    /** Types the lines on the host's console and returns what they print. */
    private String type(String... lines) throws Exception {
        // Clearing first leaves out the load output and earlier batches.
        output.reset();
        for (String line : lines) {
            server.console(line);
        }
        return output.toString(StandardCharsets.UTF_8);
    }

    private Path configFile() {
        return folder.toPath().resolve("plugins/Ungodly/config.yml");
    }

    @Test
    void enablingWritesTheBundledConfigAndKeepsAnEditedOne() throws Exception {
        start();
        // With no config written, enabling must copy the bundled file line for line.
        assertEquals(Files.readAllLines(Path.of("src/main/resources/config.yml")), Files.readAllLines(configFile()));
        Files.write(configFile(), List.of("allow-interact-players: true"));
        start();
        assertEquals(List.of("allow-interact-players: true"), Files.readAllLines(configFile()));
    }

    @Test
    void eachGroupIsBlockedWhileItsKeyIsFalseAndLetThroughWhileTrue() throws Exception {
        // One target per group: Cow, Blaze and EnderDragon name mob interfaces, while Alex names
        // none, so the host makes a player.
        List<String> targets = List.of("Cow", "Blaze", "EnderDragon", "Alex");
        start();
        for (String target : targets) {
            assertEquals(BLOCKED, type("attack Steve " + target), target);
        }
        start(ALL_ALLOWED);
        for (String target : targets) {
            assertEquals(LANDED, type("attack Steve " + target), target);
        }
    }

    @Test
    void anAllowedGroupLetsNoOtherGroupsHitThrough() throws Exception {
        // The other two keys are absent, which the config reads as false.
        start("allow-interact-normal-mobs: false", "allow-interact-nether-mobs: true");
        assertEquals(BLOCKED, type("attack Steve Cow"));
        assertEquals(LANDED, type("attack Steve Ghast"));
    }

    @Test
    void aHitAnotherPlugInCancelledStaysCancelled() throws Exception {
        Ungodly plugin = start(ALL_ALLOWED);
        // This listener is registered after the plug-in's own, and both hits still print
        // cancelled, so the plug-in never clears a cancellation even with every group allowed.
        plugin.getServer().getPluginManager().registerEvents(new Canceller(), plugin);
        assertEquals("The hit was cancelled.\n", type("attack Steve Cow"));
        // Here the player is the target, not the attacker.
        assertEquals("The hit was cancelled.\n", type("attack Zombie Steve"));
        // A damage event with no damager must also stay cancelled.
        EntityDamageEvent fall = new EntityDamageEvent(new Cow() {});
        plugin.getServer().getPluginManager().callEvent(fall);
        assertTrue(fall.isCancelled());
    }

    @Test
    void anOperatorBypassesGodMode() throws Exception {
        start();
        // Once Steve is an op, hasPermission returns true for every name, so both the mob hit and
        // the player hit land.
        assertEquals(LANDED + LANDED, type("op Steve", "attack Steve Cow", "attack Steve Alex"));
    }

    @Test
    void reloadFromTheConsoleTakesEffectAndAnswersOnce() throws Exception {
        start();
        assertEquals(BLOCKED, type("attack Steve Cow"));
        Files.write(configFile(), List.of("allow-interact-normal-mobs: true"));
        // Exactly one gold line; any further output would fail the equality.
        assertEquals(ChatColor.GOLD + "Ungodly Configuration Files reloaded.\n", type("ungodly reload"));
        assertEquals(LANDED, type("attack Steve Cow"));
    }

    @Test
    void otherArgumentsAreAnsweredWithTheUsage() throws Exception {
        start();
        String notValid = ChatColor.GREEN + "This is not a valid command yet.\n/ungodly reload\n";
        assertEquals(notValid, type("ungodly"));
        assertEquals(notValid, type("ungodly help"));
        // Three words give the red warning first, then the same answer as above.
        assertEquals(ChatColor.RED + "Too many arguments.\n" + notValid, type("ungodly help me"));
    }

    @Test
    void onReloadPicksUpAnEdit() throws Exception {
        Ungodly plugin = start();
        Files.write(configFile(), List.of("allow-interact-players: true"));
        // Calls onReload directly, not through a console command.
        plugin.onReload();
        assertEquals(LANDED, type("attack Steve Alex"));
    }

    @Test
    void stopKeepsAnEditMadeWhileRunning() throws Exception {
        start();
        Files.write(configFile(), List.of("allow-interact-players: true"));
        // stop runs onDisable, and the edited file must survive it unchanged.
        type("stop");
        assertEquals(List.of("allow-interact-players: true"), Files.readAllLines(configFile()));
    }

    /** Cancels all damage before DamageListener, as another plug-in may. */
    public static class Canceller implements Listener {

        @EventHandler
        public void onEntityDamage(EntityDamageEvent event) {
            // Ignores the event's type and damager and cancels every damage event it receives.
            event.setCancelled(true);
        }
    }
}
