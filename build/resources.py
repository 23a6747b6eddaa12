#!/usr/bin/env python3
"""Resource step of the Maven build (generate-sources), run as: python3 build/resources.py target

1. Unpacks each AAR that Maven copied to target/aar-files and puts its classes.jar and libs/*.jar into
   target/classes, the first entry of the compile and test class path.
2. Copies each AAR's res/ to target/aar-res, in the form that Debian's aapt 1 reads: it knows the framework
   of API 29 and not what aapt 2 added, so <id> tags become <item type="id">, <macro> values are put in
   place of their @macro references, an attribute declared twice in one styleable is kept once, and
   framework names newer than API 29 (and -v30+ folders) are dropped; a library's styleable index of such a
   framework attribute (S_android_lStar) reads the library's own attribute of that name (S_lStar).
3. Links src/main/res with those against framework-res.apk: R.java for the app (and for every library
   package one that extends it), and the resource package that Robolectric reads through com/android/tools/test_config.properties.
"""
import glob, os, re, subprocess, sys, zipfile

FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
target = sys.argv[1]
classes, rdir = f'{target}/classes', f'{target}/generated-sources/r'
os.makedirs(f'{classes}/com/android/tools', exist_ok=True)
os.makedirs(rdir, exist_ok=True)

dump = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK], capture_output=True, text=True).stdout
framework = set(re.findall(r'spec resource 0x[0-9a-f]+ android:([a-z]+/[A-Za-z0-9_.]+)', dump))
known_attr = {n.split('/')[1] for n in framework if n.startswith('attr/')}


def too_new(folder):
    return any(re.fullmatch(r'v(\d+)', q) and int(q[1:]) > 29 for q in folder.split('-')[1:])


def normalise(text, macros):
    text = re.sub(r'@macro/([A-Za-z0-9_]+)', lambda m: macros.get(m.group(1), m.group(0)), text)
    text = re.sub(r'\s*<macro\b[^>]*>.*?</macro>', '', text, flags=re.S)
    text = re.sub(r'<id name="([^"]+)"\s*(/>|>\s*</id>)', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<attr format="[^"]*" name="android:', '<attr name="android:', text)
    text = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
    text = text.replace('"@id/', '"@+id/')  # aapt 1 wants an id declared before it is named
    # Framework names that API 29 lacks: attributes, style items and references.
    text = re.sub(r'\s*<attr name="android:(\w+)"\s*/>',
                  lambda m: m.group(0) if m.group(1) in known_attr else '', text)
    text = re.sub(r'\s*<item name="android:(\w+)">[^<]*</item>',
                  lambda m: m.group(0) if m.group(1) in known_attr else '', text)
    text = re.sub(r'\s+android:(\w+)="[^"]*"',
                  lambda m: m.group(0) if m.group(1) in known_attr else '', text)
    text = re.sub(r'\s*<item name="[^"]+">@android:(\w+/\w+)</item>',
                  lambda m: m.group(0) if m.group(1) in framework else '', text)

    def dedupe(m):
        seen, out = set(), []
        for line in m.group(0).split('\n'):
            a = re.match(r'\s*<attr name="([^"]+)"', line)
            if a and a.group(1) in seen and line.rstrip().endswith('/>'):
                continue
            if a:
                seen.add(a.group(1))
            out.append(line)
        return '\n'.join(out)
    return re.sub(r'<declare-styleable\b.*?</declare-styleable>', dedupe, text, flags=re.S)


# The presentation code reads the app's R under its own package too.
res_dirs, packages = ['src/main/res'], {'nl.obleria.npo.presentation'}
for aar in sorted(glob.glob(f'{target}/aar-files/*.aar')):
    name = os.path.basename(aar)[:-4]
    unpacked = f'{target}/aar/{name}'
    if not os.path.isdir(unpacked):
        with zipfile.ZipFile(aar) as z:
            z.extractall(unpacked)
        for jar in glob.glob(f'{unpacked}/classes.jar') + glob.glob(f'{unpacked}/libs/*.jar'):
            with zipfile.ZipFile(jar) as z:
                z.extractall(classes)
    manifest = open(f'{unpacked}/AndroidManifest.xml', encoding='utf-8').read()
    package = re.search(r'package="([^"]+)"', manifest)
    r_txt = f'{unpacked}/R.txt'
    if package and os.path.exists(r_txt) and os.path.getsize(r_txt):
        packages.add(package.group(1))
    if not os.path.isdir(f'{unpacked}/res'):
        continue
    files = [f for f in glob.glob(f'{unpacked}/res/*/*') if not too_new(os.path.basename(os.path.dirname(f)))]
    if not files:
        continue
    macros = {}
    for f in files:
        if f.endswith('.xml'):
            for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', open(f, encoding='utf-8').read()):
                macros[m.group(1)] = m.group(2).strip()
    for _ in range(3):  # macros that name other macros
        macros = {k: re.sub(r'@macro/(\w+)', lambda m: macros.get(m.group(1), m.group(0)), v) for k, v in macros.items()}
    out = f'{target}/aar-res/{name}'
    for f in files:
        dest = f'{out}/{os.path.relpath(f, f"{unpacked}/res")}'
        os.makedirs(os.path.dirname(dest), exist_ok=True)
        if f.endswith('.xml'):
            open(dest, 'w', encoding='utf-8').write(normalise(open(f, encoding='utf-8').read(), macros))
        else:
            with open(f, 'rb') as src, open(dest, 'wb') as dst:
                dst.write(src.read())
    res_dirs.append(out)

command = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', 'src/main/AndroidManifest.xml', '-I', FRAMEWORK, '-J', rdir,
           '-F', f'{target}/resources.ap_']
for d in res_dirs:
    command += ['-S', d]
if subprocess.run(command).returncode:
    sys.exit('aapt failed')
# One R holds every id; each library package gets an R whose classes extend it (the libraries' code reads
# their R fields at run time, and a field is found through the superclass).
app_r = f'{rdir}/nl/obleria/npo/R.java'
source = re.sub(r'public static final class (\w+) \{', r'public static class \1 {', open(app_r).read())
# A styleable index of a framework attribute newer than API 29 (S_android_lStar) that the libraries' code reads
# is dropped with the attribute: it reads the library's own attribute of that name (S_lStar) instead.
fields = dict(re.findall(r'public static final int (\w+) *= *(\w+);', source))
wanted = set()
for r_txt in glob.glob(f'{target}/aar/*/R.txt'):
    wanted |= set(re.findall(r'^int styleable (\w+_android_\w+) ', open(r_txt).read(), flags=re.M))
extra = ''.join(f'        public static final int {f} = {fields[f.replace("_android_", "_")]};\n'
                for f in sorted(wanted - fields.keys()) if f.replace('_android_', '_') in fields)
source = source.replace('public static class styleable {\n', 'public static class styleable {\n' + extra, 1)
open(app_r, 'w').write(source)
kinds = re.findall(r'public static class (\w+) \{', source)
for package in packages - {'nl.obleria.npo'}:
    os.makedirs(f'{rdir}/{package.replace(".", "/")}', exist_ok=True)
    with open(f'{rdir}/{package.replace(".", "/")}/R.java', 'w') as r:
        r.write(f'package {package};\n\npublic final class R {{\n')
        r.writelines(f'    public static final class {k} extends nl.obleria.npo.R.{k} {{}}\n' for k in kinds)
        r.write('}\n')
with open(f'{classes}/com/android/tools/test_config.properties', 'w') as props:
    props.write(f'android_resource_apk={os.path.abspath(target)}/resources.ap_\n'
                f'android_merged_manifest={os.path.abspath("src/main/AndroidManifest.xml")}\n'
                'android_custom_package=nl.obleria.npo\n')
