/*
 * Returns random city or country names read line by line from text files in the internal assets
 * through libGDX. Each list is loaded into a static field on its first call and reused afterwards.
 * The caller's Random chooses the index, so a seeded Random repeats the same sequence of names.
 */
package com.quavolia.pixelpirates.gamemodel.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

public class NameUtils {
	
	private static ArrayList<String> cityNames;
	private static ArrayList<String> countryNames;

	/**
	 * Picks a random city name from data/cities.txt, loaded on first use.
	 * 
	 * @return name
	 */
	public static String generateCityName(Random random) {
		if (cityNames == null) {
			// The list is assigned before the read, so a failed read leaves it empty and is not
			// retried. With an empty list, nextInt(0) throws IllegalArgumentException.
			cityNames = new ArrayList<String>();
			try {
				FileHandle file = Gdx.files.internal("data/cities.txt");
				BufferedReader br = new BufferedReader(file.reader(1024));
				String name;
				// Every line becomes one candidate, and blank lines count too.
				while ((name = br.readLine()) != null) {
					cityNames.add(name);
				}
				br.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		int index = random.nextInt(cityNames.size());
		return cityNames.get(index);
	}
	
	public static String generateCountryName(Random random) {
		if (countryNames == null) {
			countryNames = new ArrayList<String>();
			try {
				FileHandle file = Gdx.files.internal("data/countries.txt");
				BufferedReader br = new BufferedReader(file.reader(1024));
				String name;
				while ((name = br.readLine()) != null) {
					countryNames.add(name);
				}
				br.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		int index = random.nextInt(countryNames.size());
		return countryNames.get(index);
	}
}
