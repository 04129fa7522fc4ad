/*
 * Runs a Bukkit plugin that lets the console, or a player with epicbroadcast.send, broadcast a
 * coloured message to the whole server. On enable it constructs its helper objects, creates
 * config.yml with defaults if it is missing, and checks that the language key is en, de, fr or it.
 * Every fixed text is picked by that key, which is read again from the config on each use. The eb
 * command resets the config, shows an info banner when it has no arguments, or shows help when its
 * only argument is "help". Any other arguments are joined into a broadcast that also makes every
 * online player briefly invisible and blind and plays a sound to each. The console and player
 * paths repeat the same steps, but only players are checked for the permission.
 */
package norreria;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * Plugin entry class; JavaPlugin supplies getConfig, saveConfig, reloadConfig and getDataFolder,
 * which all work on the same config.yml.
 */
public class main extends JavaPlugin {
	
	/**
	 * The config is loaded before the language key is first read, so a fresh install already has
	 * "en" when the checks below run.
	 */
	public void onEnable(){
		
		// Starting Events and Commands
		new JoinPlewicraft(this);
		// ChangeCommand registers itself with the plugin manager in its constructor, so the new
		// object needs no reference here.
		new ChangeCommand(this);
		
		
		// Loading the Config
		LoadConfig();
		
		
		// Check the configured language
		if((getConfig().get("language").equals("en")) || (getConfig().get("language").equals("de")) || (getConfig().get("language").equals("fr")) || (getConfig().get("language").equals("it"))){
		
		}else{
			// With an unknown language the plugin stays enabled, but only this warning appears,
			// because none of the message branches below match.
			System.out.println("[ERROR] - Reset the Config: /eb reset");
			Bukkit.broadcastMessage(ChatColor.RED + "[ERROR] - Reset the Config from EpicBroadcast: /eb reset");
		}
		
		
		
		
		if(getConfig().get("language").equals("en")){
			System.out.println("[EpicBroadcast] Enable");
			System.out.println("[EpicBroadcast] Plugin by Devname and craftserver.example");
		} else if(getConfig().get("language").equals("de")){
			System.out.println("[EpicBroadcast] Aktiviert");
			System.out.println("[EpicBroadcast] Plugin von Devname und craftserver.example");
		} else if(getConfig().get("language").equals("fr")){
			System.out.println("[EpicBroadcast] Permettez");
			System.out.println("[EpicBroadcast] Embrochable par Devname et craftserver.example");
		} else if(getConfig().get("language").equals("it")){
			System.out.println("[EpicBroadcast] Permetta a");
			System.out.println("[EpicBroadcast] Alimentabile da Devname e da craftserver.example");
		}
	}
	
	/**
	 * Prints the disable notice in the configured language; an unknown value prints nothing.
	 */
	public void onDisable(){
		if(getConfig().get("language").equals("en")){
			System.out.println("[EpicBroadcast] Disable");
			System.out.println("[EpicBroadcast] Plugin by Devname and craftserver.example");
		} else if(getConfig().get("language").equals("de")){
			System.out.println("[EpicBroadcast] Deaktiviert");
			System.out.println("[EpicBroadcast] Plugin von Devname und craftserver.example");
		} else if(getConfig().get("language").equals("fr")){
			System.out.println("[EpicBroadcast] Débronchement");
			System.out.println("[EpicBroadcast] Embrochable par Devname et craftserver.example");
		} else if(getConfig().get("language").equals("it")){
			System.out.println("[EpicBroadcast] Disattivi");
			System.out.println("[EpicBroadcast] Alimentabile da Devname e da craftserver.example");
		}
	}
	
	/**
	 * Writes the defaults only when config.yml does not exist; an existing file is left as it is,
	 * even if keys are missing. The prefixes use & colour codes, which are translated when a
	 * broadcast is built.
	 */
	public void LoadConfig(){
		File file = new File(getDataFolder()+File.separator+"config.yml");
		if(!file.exists()){
			getConfig().options().copyDefaults(true);
			
			getConfig().set("language", "en");
			
			getConfig().set("prefix", "&1&l[&9&lservername&1&l]");
			getConfig().set("message_prefix", "&6");
			
			// Writes the in-memory config to the data folder and creates the file checked above,
			// so later loads skip this block.
			saveConfig();
		}
	}
	/**
	 * Silences deprecation warnings for the Bukkit calls in this method.
	 */
	@SuppressWarnings("deprecation")
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		
		// Each path inside this block returns true, so false, which makes Bukkit show the
		// command's usage, is returned only for other commands.
		if(cmd.getName().equalsIgnoreCase("eb")){
			
			// Reset: the console, or a player with the permission, gets the config of a fresh install
			if(args.length == 1 && args[0].equalsIgnoreCase("reset") && sender.hasPermission("epicbroadcast.send")){
				// Deleting first makes LoadConfig see no file and write the defaults again;
				// reloadConfig in between drops the old values held in memory so they are not
				// saved back.
				new File(getDataFolder()+File.separator+"config.yml").delete();
				reloadConfig();
				LoadConfig();
				sender.sendMessage(ChatColor.GREEN + "The Config was reset!");
				
				return true;
			}
			
			// Non-player senders get the banner, help and broadcast with no permission check.
			if(!(sender instanceof Player)){
				// CONSOLE
				if(args.length == 0){
					if(getConfig().get("language").equals("en")){
						System.out.println("------------------------------------------------");
						System.out.println("         Plugin by craftserver.example (Devname)");
						System.out.println("------------------------------------------------");
						
						return true;
					} else if(getConfig().get("language").equals("de")){
						System.out.println("------------------------------------------------");
						System.out.println("         Plugin von craftserver.example (Devname)");
						System.out.println("------------------------------------------------");
						
						return true;
					} else if(getConfig().get("language").equals("fr")) {
						System.out.println("------------------------------------------------");
						System.out.println("         Embrochable par craftserver.example (Devname)");
						System.out.println("------------------------------------------------");
						
						return true;
					} else if(getConfig().get("language").equals("it")){
						System.out.println("------------------------------------------------");
						System.out.println("         Alimentabile da craftserver.example (Devname)");
						System.out.println("------------------------------------------------");
						
						return true;
					} else {
						System.out.println("[ERROR] - Reset the Config: /eb reset");
						Bukkit.broadcastMessage(ChatColor.RED + "[ERROR] - Reset the Config from EpicBroadcast: /eb reset");
						
						return true;
					}
				} else if(args.length >= 1){
					
					// Help needs exactly one argument; "/eb help me" falls through and is
					// broadcast as "help me ".
					if(args[0].equalsIgnoreCase("help") && args.length == 1){
						System.out.println("------------------- " + ChatColor.GOLD + ChatColor.BOLD + "Help" + ChatColor.RESET + ChatColor.BLUE + " -----------------------");
						System.out.println("/eb help" + ChatColor.WHITE + ": Help");
						System.out.println("/eb <message>" + ChatColor.WHITE + ": Transmit a broadcast");
						System.out.println("/sayall <message>" + ChatColor.WHITE + ": Transmit a broadcast");
						System.out.println("------------------------------------------------");
						return true;
					}

					// Joins all arguments with a space after each, so ["Hello", "&aworld"] gives
					// "Hello &aworld " with a trailing space; the first word is part of the
					// message, not a subcommand.
					String broadcast = "";
					for(String word : args){
						broadcast += word + " ";
					}
					String rawPrefix = getConfig().getString("prefix"); 
	                // Turns &-codes into Minecraft colour codes; the default message prefix "&6"
	                // becomes gold.
	                String prefix = ChatColor.translateAlternateColorCodes('&', rawPrefix);
	                
	                String rawMessagePrefix = getConfig().getString("message_prefix");
	                String message_prefix = ChatColor.translateAlternateColorCodes('&', rawMessagePrefix);
	                
					// RESET ends the prefix formatting, such as bold, before the grey separator;
					// the message prefix then sets the text colour, and &-codes inside the message
					// can still change it.
					Bukkit.broadcastMessage( prefix + ChatColor.RESET + ChatColor.GRAY + " - " + message_prefix + ChatColor.translateAlternateColorCodes('&', broadcast) );
					System.out.println( prefix + ChatColor.RESET + ChatColor.GRAY + " - " + message_prefix + ChatColor.translateAlternateColorCodes('&', broadcast) );
					
					for(Player allplayer : Bukkit.getOnlinePlayers()){
						// Durations are in ticks at 20 per second: invisibility lasts 70 ticks
						// (3.5 s) and blindness 42 ticks (2.1 s); amplifier 0 is level I.
						allplayer.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, 70, 0));
						allplayer.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 42, 0));
						
						// Played at each player's own eye location and heard only by that player,
						// at volume 1.0 and normal pitch 1.0.
						allplayer.playSound(allplayer.getEyeLocation(), Sound.WITHER_SPAWN, 1.0f, 1.0f);
					}
					
					// Output
					if(getConfig().get("language").equals("en")){
						// On the console path the confirmation goes only to standard output.
						System.out.println(ChatColor.GREEN + "broadcast was sended!");
						
						return true;
					} else if(getConfig().get("language").equals("de")){
						System.out.println(ChatColor.GREEN + "Rundruf wurde versendet!");
						
						return true;
					} else if(getConfig().get("language").equals("fr")){
						System.out.println(ChatColor.GREEN + "l'émission sended!");
						
						return true;
					} else if(getConfig().get("language").equals("it")){
						System.out.println(ChatColor.GREEN + "la radiodiffusione sended!");
						
						return true;
					} else {
						System.out.println("[ERROR] - Reset the Config: /eb reset");
						Bukkit.broadcastMessage(ChatColor.RED + "[ERROR] - Reset the Config from EpicBroadcast: /eb reset");
						
						return true;
					}
					
				}
			} else {
				Player player = (Player) sender;
				
				// Players need epicbroadcast.send for every eb action, including the banner and
				// help; without it they get only the no-permission message in the else branch
				// below.
				if(player.hasPermission("epicbroadcast.send")){
					if(args.length == 0){
						if(getConfig().get("language").equals("en")){
							player.sendMessage(ChatColor.BLUE + "------------------------------------------------");
							player.sendMessage(ChatColor.GOLD + "         Plugin by craftserver.example (Devname)");
							player.sendMessage(ChatColor.BLUE + "------------------------------------------------");
							
							return true;
						} else if(getConfig().get("language").equals("de")){
							player.sendMessage(ChatColor.BLUE + "------------------------------------------------");
							player.sendMessage(ChatColor.GOLD + "         Plugin von craftserver.example (Devname)");
							player.sendMessage(ChatColor.BLUE + "------------------------------------------------");
							
							return true;
						} else if(getConfig().get("language").equals("fr")) {
							player.sendMessage(ChatColor.BLUE + "------------------------------------------------");
							player.sendMessage(ChatColor.GOLD + "         Embrochable par craftserver.example (Devname)");
							player.sendMessage(ChatColor.BLUE + "------------------------------------------------");
							
							return true;
						} else if(getConfig().get("language").equals("it")){
							player.sendMessage(ChatColor.BLUE + "------------------------------------------------");
							player.sendMessage(ChatColor.GOLD + "         Alimentabile da craftserver.example (Devname)");
							player.sendMessage(ChatColor.BLUE + "------------------------------------------------");
							
							return true;
						} else {
							System.out.println("[ERROR] - Reset the Config: /eb reset");
							Bukkit.broadcastMessage(ChatColor.RED + "[ERROR] - Reset the Config from EpicBroadcast: /eb reset");
							
							return true;
						}
					} else if(args.length >= 1){
						// As on the console path, help is shown only when "help" is the single
						// argument.
						if(args[0].equalsIgnoreCase("help") && args.length == 1){
							player.sendMessage(ChatColor.BLUE + "------------------- " + ChatColor.GOLD + ChatColor.BOLD + "Help" + ChatColor.RESET + ChatColor.BLUE + " -----------------------");
							player.sendMessage(ChatColor.AQUA + "/eb help" + ChatColor.WHITE + ": Help");
							player.sendMessage(ChatColor.AQUA + "/eb <message>" + ChatColor.WHITE + ": Transmit a broadcast");
							player.sendMessage(ChatColor.AQUA + "/sayall <message>" + ChatColor.WHITE + ": Transmit a broadcast");
							player.sendMessage(ChatColor.BLUE + "------------------------------------------------");
							return true;
						}
						
						// Send
						// Build the broadcast message
						String broadcast = "";
						// Builds the text exactly as the console path does; the sender's name is
						// not added to it.
						for(String word : args){
							broadcast += word + " ";
						}String rawPrefix = getConfig().getString("prefix"); 
		                String prefix = ChatColor.translateAlternateColorCodes('&', rawPrefix);
		                
		                String rawMessagePrefix = getConfig().getString("message_prefix");
		                String message_prefix = ChatColor.translateAlternateColorCodes('&', rawMessagePrefix);
		                
						// The message reaches every online player and is also printed to standard
						// output, so the console log holds each player broadcast too.
						Bukkit.broadcastMessage( prefix + ChatColor.RESET + ChatColor.GRAY + " - " + message_prefix + ChatColor.translateAlternateColorCodes('&', broadcast) );
						System.out.println( prefix + ChatColor.RESET + ChatColor.GRAY + " - " + message_prefix + ChatColor.translateAlternateColorCodes('&', broadcast) );
						
						for(Player allplayer : Bukkit.getOnlinePlayers()){
							allplayer.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, 70, 0));
							allplayer.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 42, 0));
							
							allplayer.playSound(allplayer.getEyeLocation(), Sound.WITHER_SPAWN, 1.0f, 1.0f);
						}
						
						// Output
						if(getConfig().get("language").equals("en")){
							// Unlike the console path, the confirmation goes to the sending player
							// and not to standard output.
							player.sendMessage(ChatColor.GREEN + "broadcast was sended!");
							
							return true;
						} else if(getConfig().get("language").equals("de")){
							player.sendMessage(ChatColor.GREEN + "Rundruf wurde versendet!");
							
							return true;
						} else if(getConfig().get("language").equals("fr")){
							player.sendMessage(ChatColor.GREEN + "l'émission sended!");
							
							return true;
						} else if(getConfig().get("language").equals("it")){
							player.sendMessage(ChatColor.GREEN + "la radiodiffusione sended!");
							
							return true;
						} else {
							System.out.println("[ERROR] - Reset the Config: /eb reset");
							Bukkit.broadcastMessage(ChatColor.RED + "[ERROR] - Reset the Config from EpicBroadcast: /eb reset");
							
							return true;
						}
					}
				}else{
					// No Permission
					if(getConfig().get("language").equals("en")){
						player.sendMessage(ChatColor.RED + "[ERROR] " + ChatColor.WHITE + "- No Permissions!");
						return true;
					} else if(getConfig().get("language").equals("de")){
						player.sendMessage(ChatColor.RED + "[FEHLER] " + ChatColor.WHITE + "- Keine Rechte!");
						return true;
					} else if(getConfig().get("language").equals("fr")) {
						player.sendMessage(ChatColor.RED + "[ERREUR] " + ChatColor.WHITE + "- Aucunes permissions!");
						return true;
					} else if(getConfig().get("language").equals("it")){
						player.sendMessage(ChatColor.RED + "[ERRORE] " + ChatColor.WHITE + "- Nessun permessi!");
						return true;
					} else {
						System.out.println("[ERROR] - Reset the Config: /eb reset");
						Bukkit.broadcastMessage(ChatColor.RED + "[ERROR] - Reset the Config from EpicBroadcast: /eb reset");
						
						return true;
					}
				}
			}
		}
		return false;
	}
}
