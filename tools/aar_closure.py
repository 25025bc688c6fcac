#!/usr/bin/env python3
"""Compute a Gradle-like (highest version wins) dependency closure for AndroidX roots from
Maven POMs, with the real packaging (aar/jar) of every node. Prints <dependency> XML for a
flat, explicit pom (each entry with <exclusions>*:*</exclusions>).
usage: aar_closure.py g:a:v [g:a:v ...]"""
import os, re, subprocess, sys, xml.etree.ElementTree as ET
M2 = os.path.expanduser('~/.m2/repository')
NS = '{http://maven.apache.org/POM/4.0.0}'
SKIP_GROUPS = ('org.jetbrains.kotlin',)  # the build pins its own kotlin-stdlib

def pom_path(g, a, v):
    return f"{M2}/{g.replace('.', '/')}/{a}/{v}/{a}-{v}.pom"

def fetch(g, a, v):
    p = pom_path(g, a, v)
    if not os.path.exists(p):
        subprocess.run(['mvn', '-q', 'dependency:get', '-Dtransitive=false', f'-Dartifact={g}:{a}:{v}:pom'],
                       stdout=subprocess.DEVNULL, stderr=subprocess.DEVNULL)
    return ET.parse(p).getroot()

def vkey(v):
    parts = re.split(r'[.-]', v)
    out = []
    for x in parts:
        if x.isdigit(): out.append((1, int(x), ''))
        else: out.append((0, 0, x))  # alpha/beta/rc sort below release
    return out

def t(e, name):
    x = e.find(NS + name)
    return x.text.strip() if x is not None and x.text else None

best = {}   # ga -> version
pack = {}
queue = [tuple(r.split(':')) for r in sys.argv[1:]]
while queue:
    g, a, v = queue.pop()
    v = v.strip('[]')
    ga = f'{g}:{a}'
    if ga in best and vkey(best[ga]) >= vkey(v):
        continue
    best[ga] = v
    root = fetch(g, a, v)
    pack[ga] = t(root, 'packaging') or 'jar'
    deps = root.find(NS + 'dependencies')
    for d in (deps if deps is not None else []):
        dg, da, dv = t(d, 'groupId'), t(d, 'artifactId'), t(d, 'version')
        sc = t(d, 'scope') or 'compile'
        if sc not in ('compile', 'runtime') or t(d, 'optional') == 'true' or dg in SKIP_GROUPS:
            continue
        if dv is None or '$' in dv:
            print(f'<!-- skipped {dg}:{da}:{dv} -->', file=sys.stderr); continue
        queue.append((dg, da, dv))

for ga in sorted(best):
    g, a = ga.split(':')
    typ = '<type>aar</type>' if pack[ga] == 'aar' else ''
    print(f'    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{best[ga]}</version>{typ}'
          f'<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>')
print(f'<!-- {len(best)} artifacts, {sum(1 for p in pack.values() if p=="aar")} aar -->')
